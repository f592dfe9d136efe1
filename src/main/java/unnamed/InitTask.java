/*
 * Task whose a() runs Coordinator.performTask on the coordinator it was built with; the TaskHost
 * goes to BaseTask.
 */
package unnamed;

public final class InitTask extends BaseTask {

    public final Coordinator coordinator;

    public InitTask(Coordinator coordinator, TaskHost request) {
        super(request);
        this.coordinator = coordinator;
    }

    @Override
    public final void a() {
        Coordinator.performTask(coordinator);
    }
}
