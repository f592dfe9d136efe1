/*
 * Runnable that, when run, calls update on what AppCompatDelegate.instance returns for the
 * holder's owner.
 */
package unnamed;

public final class OwnerRunnable implements Runnable {
    public final OwnerHolder holder;

    public OwnerRunnable(OwnerHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        AppCompatDelegate.instance.get(this.holder.owner).update();
    }
}
