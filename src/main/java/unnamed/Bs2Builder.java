/*
 * Computes a position that follows the smallest or largest value among a set of referenced
 * widgets, on the side chosen by barrierType (0 to 3). analyze links each eligible widget's node
 * on that side to this builder's own node and records those nodes in referencedWidgets. resolve
 * later reads them and, once every one has b equal to 1, writes the extreme g and its f to this
 * builder's node and to the node paired with it. addToSolver is the solver path: it registers
 * variables for the four anchors and ties each eligible widget's matching anchor to this builder's
 * one. reset empties the recorded list, so analyze must run again before resolve has nodes to
 * read.
 */
package unnamed;

import java.util.ArrayList;

public class Bs2Builder extends ConstraintHelperBase {
    /**
     * Selects the side: 0 uses s, 1 uses u, 2 uses t and 3 uses v, both for this builder's node
     * and for each referenced widget's node. Any other value makes resolve and analyze return
     * early and makes addToSolver add no constraints.
     */
    public int barrierType;
    /**
     * Nodes gathered by analyze, one per eligible widget, and read by resolve; reset empties it.
     */
    public ArrayList<ResolutionAnchor> referencedWidgets;
    /**
     * When true every widget in k0 is used; when false only those whose allowedInBarrier() returns
     * true.
     */
    public boolean allowsGoneWidgets;

    public Bs2Builder() {
        this.barrierType = 0;
        this.referencedWidgets = new ArrayList<>(4);
        this.allowsGoneWidgets = true;
    }


    @Override
    public void reset() {
        // Clears the recorded nodes after the superclass reset, so a resolve before a fresh
        // analyze finds no nodes and writes null with the starting value.
        super.reset();
        this.referencedWidgets.clear();
    }

    @Override
    public void resolve() {
        ResolutionAnchor anchor;
        float max;
        // Picks this builder's node and a starting value. Types 0 and 2 look for the smallest g
        // and so start at Float.MAX_VALUE; types 1 and 3 look for the largest and start at 0.
        // Despite its name, max holds the running minimum for types 0 and 2.
        int i = this.barrierType;
        if (i != 0) {
            if (i != 1) {
                if (i == 2) {
                    anchor = t.d();
                    max = Float.MAX_VALUE;
                } else if (i != 3) {
                    return;
                } else {
                    anchor = v.d();
                    max = 0.0f;
                }
            } else {
                anchor = u.d();
                max = 0.0f;
            }
        } else {
            anchor = s.d();
            max = Float.MAX_VALUE;
        }
        int size = this.referencedWidgets.size();
        ResolutionAnchor result = null;
        for (int i2 = 0; i2 < size; i2++) {
            ResolutionAnchor target = this.referencedWidgets.get(i2);
            // Every referenced node must have b equal to 1; if any does not, resolve stops here
            // and leaves all nodes untouched.
            if (target.b != 1) {
                return;
            }
            int i3 = this.barrierType;
            // Strict comparisons keep the first node on ties. Example, type 0 with g values 40,
            // 25, 60: max goes MAX_VALUE, 40, 25, and result is the f of the second node. Type 1
            // with the same values ends at 60.
            if (i3 == 0 || i3 == 2) {
                if (target.g < max) {
                    max = target.g;
                    result = target.f;
                }
            } else if (target.g > max) {
                max = target.g;
                result = target.f;
            }
        }
        // Only when LinearSystem.j() returns non-null is its y field incremented; the resolution
        // below runs either way.
        if (LinearSystem.j() != null) {
            LinearSystem.j().y++;
        }
        // With an empty list result is null and max keeps its start, Float.MAX_VALUE or 0.
        anchor.f = result;
        anchor.g = max;
        anchor.a();
        // Copies the same result and value to the paired node (0 to u, 1 to s, 2 to v, 3 to t), so
        // both of this builder's nodes on that side share one position.
        switch (this.barrierType) {
            case 0:
                u.d().a(result, max);
                return;
            case 1:
                s.d().a(result, max);
                return;
            case 2:
                v.d().a(result, max);
                return;
            case 3:
                t.d().a(result, max);
                return;
            default:
                return;
        }
    }

    @Override
    public void analyze(int i) {
        // Does nothing unless D is set and, cast to ConstraintWidgetContainer, its u(2) returns
        // true; a D of another type throws ClassCastException.
        if (D == null || !((ConstraintWidgetContainer) D).u(2)) {
            return;
        }
        ResolutionAnchor anchor;
        switch (this.barrierType) {
            case 0:
                anchor = s.d();
                break;
            case 1:
                anchor = u.d();
                break;
            case 2:
                anchor = t.d();
                break;
            case 3:
                anchor = v.d();
                break;
            default:
                return;
        }
        // Same side choice as resolve; b(5) is called on this builder's node before any widget is
        // linked to it.
        anchor.b(5);
        // Types 0 and 1 call a(null, 0) on the t and v nodes, and types 2 and 3 call it on the s
        // and u nodes.
        switch (this.barrierType) {
            case 0:
            case 1:
                t.d().a((ResolutionAnchor) null, 0.0f);
                v.d().a((ResolutionAnchor) null, 0.0f);
                break;
            default:
                s.d().a((ResolutionAnchor) null, 0.0f);
                u.d().a((ResolutionAnchor) null, 0.0f);
                break;
        }
        // Rebuilt from scratch on each call, so widgets no longer in k0 drop out of the list.
        this.referencedWidgets.clear();
        for (int i2 = 0; i2 < this.l0; i2++) {
            ConstraintWidget widget = this.k0[i2];
            // Widgets that fail the filter are neither recorded nor linked.
            if (this.allowsGoneWidgets || widget.allowedInBarrier()) {
                ResolutionAnchor node;
                switch (this.barrierType) {
                    case 0:
                        node = widget.s.d();
                        break;
                    case 1:
                        node = widget.u.d();
                        break;
                    case 2:
                        node = widget.t.d();
                        break;
                    case 3:
                        node = widget.v.d();
                        break;
                    default:
                        node = null;
                        break;
                }
                // node is null only for an out-of-range type, which the first switch has already
                // returned on. Each recorded node gets node.a(anchor), tying it to this builder's
                // node.
                if (node != null) {
                    this.referencedWidgets.add(node);
                    node.a(anchor);
                }
            }
        }
    }

    public void setAllowsGoneWidgets(boolean allowsGoneWidgets) {
        this.allowsGoneWidgets = allowsGoneWidgets;
    }

    /**
     * No range check: values outside 0 to 3 are stored and turn off the side-specific work in
     * resolve, analyze and addToSolver.
     */
    public void setBarrierType(int barrierType) {
        this.barrierType = barrierType;
    }

    @Override
    public void addToSolver(LinearSystem system) {
        // Storing s, u, t, v at A indices 0 to 3 makes A[barrierType] the same anchor that resolve
        // and analyze pick for each type.
        this.A[0] = this.s;
        this.A[2] = this.t;
        this.A[1] = this.u;
        this.A[3] = this.v;
        // All four anchors get variables whatever barrierType is, so an out-of-range type still
        // registers them but adds nothing else.
        for (int i = 0; i < this.A.length; i++) {
            this.A[i].i = system.a(this.A[i]);
        }
        if (this.barrierType >= 0 && this.barrierType < 4) {
            ConstraintAnchor anchor = this.A[this.barrierType];
            boolean dimension = false;
            int i2 = 0;
            // dimension becomes true at the first eligible widget whose k() (types 0 and 1) or r()
            // (types 2 and 3) is MATCH_CONSTRAINT, and the loop breaks there.
            while (i2 < this.l0) {
                ConstraintWidget widget = this.k0[i2];
                if (this.allowsGoneWidgets || widget.allowedInBarrier()) {
                    if ((this.barrierType == 0 || this.barrierType == 1)
                            && widget.k() == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                        dimension = true;
                        break;
                    }
                    if ((this.barrierType == 2 || this.barrierType == 3)
                            && widget.r() == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                        dimension = true;
                        break;
                    }
                }
                i2++;
            }
            // This check overrides the loop: if l() reports WRAP_CONTENT through the same getter,
            // dimension is false. Example: type 2, one widget with r() MATCH_CONSTRAINT and
            // l().r() WRAP_CONTENT ends with dimension false.
            switch (this.barrierType) {
                case 0:
                case 1:
                    if (l().k() == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT) {
                        dimension = false;
                        break;
                    }
                    break;
                case 2:
                case 3:
                    if (l().r() == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT) {
                        dimension = false;
                        break;
                    }
                    break;
            }

            for (int i3 = 0; i3 < this.l0; i3++) {
                ConstraintWidget widget2 = this.k0[i3];
                if (this.allowsGoneWidgets || widget2.allowedInBarrier()) {
                    // Each eligible widget's anchor at the same index gets its own variable and is
                    // then tied to this builder's variable. Types 0 and 2 use system.b and types 1
                    // and 3 use system.a, the same split as the smallest/largest choice in
                    // resolve.
                    SolverVariable solverVariable = system.a(widget2.A[this.barrierType]);
                    widget2.A[this.barrierType].i = solverVariable;
                    switch (this.barrierType) {
                        case 0:
                        case 2:
                            system.b(anchor.i, solverVariable, dimension);
                            break;
                        default:
                            system.a(anchor.i, solverVariable, dimension);
                            break;
                    }
                }
            }
            // Ties the paired anchor to this one with system.a(..., 0, 6). Only when dimension is
            // false is a further system.a(..., 0, 5) added against D's matching anchor: u for type
            // 0, s for 1, v for 2 and t for 3.
            switch (this.barrierType) {
                case 0:
                    system.a(u.i, s.i, 0, 6);
                    if (!dimension) {
                        system.a(s.i, D.u.i, 0, 5);
                        return;
                    }
                    return;
                case 1:
                    system.a(s.i, u.i, 0, 6);
                    if (!dimension) {
                        system.a(s.i, D.s.i, 0, 5);
                        return;
                    }
                    return;
                case 2:
                    system.a(v.i, t.i, 0, 6);
                    if (dimension) {
                        return;
                    }
                    system.a(t.i, D.v.i, 0, 5);
                    return;
                case 3:
                    system.a(t.i, v.i, 0, 6);
                    if (!dimension) {
                        system.a(t.i, D.t.i, 0, 5);
                        return;
                    }
                    return;
            }
        }
    }

    @Override
    public boolean allowedInBarrier() {
        return true;
    }
}
