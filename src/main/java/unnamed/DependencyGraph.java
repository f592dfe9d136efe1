/*
 * Checks a list of component registrations for dependency cycles. buildGraph makes one node per
 * registration, files it under a key for each type it provides, and links nodes through their
 * direct requirements. checkDependencies then repeatedly takes a node that nothing still depends
 * on, counts it, and strips it from the dependent sets of the nodes it needs, which can make those
 * ready in turn. If fewer nodes are counted than registrations were given, the leftover nodes are
 * reported in a DependencyException.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DependencyGraph {

    /**
     * Example: A requires B and B requires A, so each node has a dependent and neither starts
     * ready. processedCount stays 0 against a size of 2, and both are reported.
     */
    public static void checkDependencies(List<ComponentRegistration<?>> components) {
        Set<GraphNode> allNodes = buildGraph(components);
        Set<GraphNode> readyNodes = collectReady(allNodes);
        int processedCount = 0;

        while (!readyNodes.isEmpty()) {
            // Any ready node may be taken next; HashSet order is unspecified, and only the count
            // matters for the check.
            GraphNode currentNode = readyNodes.iterator().next();
            readyNodes.remove(currentNode);
            processedCount++;

            // Example: A requires B only. A starts ready, and removing A from B's dependents
            // empties that set, so B joins the ready set and the count reaches 2.
            for (GraphNode dependent : currentNode.getDependencies()) {
                dependent.removeDependent(currentNode);
                if (dependent.isReady()) {
                    readyNodes.add(dependent);
                }
            }
        }

        if (processedCount != components.size()) {
            List<ComponentRegistration<?>> cyclicComponents = new ArrayList<>();
            for (GraphNode node : allNodes) {
                // Leftover nodes still have a dependent; of these, only nodes that also have
                // dependencies of their own are reported.
                if (!node.isReady() && !node.hasNoDependencies()) {
                    cyclicComponents.add(node.getComponent());
                }
            }

            throw new DependencyException(cyclicComponents);
        }
    }

    public static Set<GraphNode> buildGraph(List<ComponentRegistration<?>> components) {
        Map<ComponentKey, Set<GraphNode>> componentMap = new HashMap<>(components.size());

        for (ComponentRegistration<?> component : components) {
            GraphNode node = new GraphNode(component);

            for (Class<?> provided : component.getProvidedTypes()) {
                // The flag is the inverse of isSingleValue, so single-value and multi-value
                // providers of one type land under different keys.
                ComponentKey key = new ComponentKey(provided, !component.isSingleValue());

                if (!componentMap.containsKey(key)) {
                    componentMap.put(key, new HashSet<GraphNode>());
                }

                Set<GraphNode> existing = componentMap.get(key);
                // Example: two single-value registrations both providing Foo share the key (Foo,
                // false), so the second finds the set non-empty and throws. Two multi-value ones
                // share (Foo, true) and both are kept.
                if (existing.isEmpty() || ComponentKey.isAllowingMultiple(key)) {
                    existing.add(node);
                } else {
                    throw new IllegalArgumentException(String.format("Multiple components provide %s.", provided));
                }
            }
        }

        // A node sits in the set of every type it provides, so its requirements may be walked once
        // per type; the HashSets keep each edge only once.
        for (Set<GraphNode> nodes : componentMap.values()) {
            for (GraphNode node : nodes) {
                for (DependencyRequirement requirement : node.getComponent().getDependencies()) {
                    if (requirement.isDirect()) {
                        // The lookup uses the requirement's type and isMultiple flag, so it only
                        // finds providers whose key carries the same flag.
                        Set<GraphNode> dependencyNodes = componentMap.get(
                                new ComponentKey(requirement.getType(), requirement.isMultiple()));

                        // A requirement with no provider in the map adds no edge and raises no
                        // error here.
                        if (dependencyNodes != null) {
                            for (GraphNode dependency : dependencyNodes) {
                                node.addDependency(dependency);
                                dependency.addDependent(node);
                            }
                        }
                    }
                }
            }
        }

        // Merging into one set returns a node filed under several keys only once.
        Set<GraphNode> result = new HashSet<>();
        for (Set<GraphNode> nodes : componentMap.values()) {
            result.addAll(nodes);
        }
        return result;
    }

    public static Set<GraphNode> collectReady(Set<GraphNode> allNodes) {
        Set<GraphNode> ready = new HashSet<>();
        for (GraphNode node : allNodes) {
            if (node.isReady()) {
                ready.add(node);
            }
        }
        return ready;
    }

    /**
     * Per-registration vertex: dependencies holds the nodes it requires, and dependents holds the
     * nodes requiring it, which checkDependencies empties as those are processed.
     */
    public static class GraphNode {
        public final Set<GraphNode> dependencies = new HashSet<>();
        public final Set<GraphNode> dependents = new HashSet<>();
        public final ComponentRegistration<?> component;

        public GraphNode(ComponentRegistration<?> component) {
            this.component = component;
        }

        public void addDependency(GraphNode node) {
            dependencies.add(node);
        }

        public void addDependent(GraphNode node) {
            dependents.add(node);
        }

        public void removeDependent(GraphNode node) {
            dependents.remove(node);
        }

        /**
         * Ready means no unprocessed node depends on this one, not that its own dependencies are
         * met.
         */
        public boolean isReady() {
            return dependents.isEmpty();
        }

        public ComponentRegistration<?> getComponent() {
            return component;
        }

        public Set<GraphNode> getDependencies() {
            return dependencies;
        }

        public boolean hasNoDependencies() {
            return dependencies.isEmpty();
        }
    }

    public static class ComponentKey {
        public final Class<?> type;
        public final boolean allowsMultiple;

        public ComponentKey(Class<?> type, boolean allowsMultiple) {
            this.type = type;
            this.allowsMultiple = allowsMultiple;
        }

        public static boolean isAllowingMultiple(ComponentKey key) {
            return key.allowsMultiple;
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof ComponentKey)) {
                return false;
            }

            ComponentKey other = (ComponentKey) obj;
            return other.type.equals(this.type)
                    && other.allowsMultiple == this.allowsMultiple;
        }

        @Override
        public int hashCode() {
            // Built from the same type and flag that equals compares, so equal keys hash alike;
            // true and false add the Boolean hashes 1231 and 1237.
            return (type.hashCode() ^ 1000003) * 1000003
                    ^ Boolean.valueOf(allowsMultiple).hashCode();
        }
    }
}
