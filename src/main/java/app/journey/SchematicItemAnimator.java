/*
 * Each animate call cancels the row's running animation, sets its starting look (alpha 0, or an
 * offset that keeps it drawn at its old place) and queues it in a pending list.
 * runPendingAnimations starts removals at once. It copies each other pending list into a batch
 * kept in movesList, changesList or additionsList and hands it to a PendingAnimationsRunnable
 * tagged 0, 1 or 2, run at once or posted after a delay. Running holders sit in the
 * running-animation lists. isRunning checks every list, so the RecyclerView hears that all
 * animations finished only when all are empty. endAnimation and endAnimations jump queued rows to
 * their end state.
 */
package app.journey;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * Animates the rows of the route schematic. Rows fade in and out, except the intermediate stops,
 * which slide down from (and back up under) the row above them when a leg is expanded or folded.
 * Animations are queued by the animate* calls and started together by runPendingAnimations:
 * removals first, then moves and changes, then additions.
 */
public final class SchematicItemAnimator extends SimpleItemAnimator {
    /**
     * Filled by the animate calls since the last runPendingAnimations and emptied when that call
     * batches them.
     */
    private final ArrayList<RecyclerView.ViewHolder> pendingRemovals = new ArrayList<>();
    private final ArrayList<RecyclerView.ViewHolder> pendingAdditions = new ArrayList<>();
    private final ArrayList<MoveInfo> pendingMoves = new ArrayList<>();
    private final ArrayList<ChangeInfo> pendingChanges = new ArrayList<>();

    /** Batches started but not yet run. */
    public final ArrayList<ArrayList> additionsList = new ArrayList<>();
    public final ArrayList<ArrayList> movesList = new ArrayList<>();
    public final ArrayList<ArrayList> changesList = new ArrayList<>();

    /** Holders whose animation is running. */
    public final ArrayList<RecyclerView.ViewHolder> additionsAnimations = new ArrayList<>();
    /** The running additions, under the name the fade-in listener uses. */
    public final ArrayList<RecyclerView.ViewHolder> addAnimations = additionsAnimations;
    public final ArrayList<RecyclerView.ViewHolder> moveAnimations = new ArrayList<>();
    public final ArrayList<RecyclerView.ViewHolder> removeAnimations = new ArrayList<>();
    public final ArrayList<RecyclerView.ViewHolder> changeAnimations = new ArrayList<>();

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        // Cancelling first stops any animation still running on the view, so the removal starts
        // from its current state.
        holder.itemView.animate().cancel();
        pendingRemovals.add(holder);
        return true;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        holder.itemView.animate().cancel();
        // Intermediate stop rows enter by sliding down rather than fading, so only other rows
        // start invisible.
        if (!(holder instanceof SchematicStopHolder)) {
            holder.itemView.setAlpha(0f);
        }
        pendingAdditions.add(holder);
        return true;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        View view = holder.itemView;
        // Adding the current translation starts an interrupted move from where the view is drawn:
        // a row laid out at y 100 but drawn with translation -30 moves from 70.
        fromX += (int) view.getTranslationX();
        fromY += (int) view.getTranslationY();
        view.animate().cancel();
        int deltaX = toX - fromX;
        int deltaY = toY - fromY;
        // With no distance the move is finished at once, and false tells the RecyclerView that
        // nothing was queued.
        if (deltaX == 0 && deltaY == 0) {
            dispatchMoveFinished(holder);
            return false;
        }
        // The view is put back where it was; the move animates it to its new place.
        if (deltaX != 0) {
            // Example: a move from y 0 to y 120 gives deltaY 120; a translation of -120 keeps the
            // view drawn at 0 until the batch animates it back to 0.
            view.setTranslationX(-deltaX);
        }
        if (deltaY != 0) {
            view.setTranslationY(-deltaY);
        }
        pendingMoves.add(new MoveInfo(holder, fromX, fromY, toX, toY));
        return true;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
            int fromX, int fromY, int toX, int toY) {
        // A change that keeps the same holder is only a move.
        if (oldHolder == newHolder) {
            return animateMove(oldHolder, fromX, fromY, toX, toY);
        }
        View oldView = oldHolder.itemView;
        // The old view's drawn offset and alpha are read before the cancel and kept, and the
        // offset also places the new view.
        float translationX = oldView.getTranslationX();
        float translationY = oldView.getTranslationY();
        float alpha = oldView.getAlpha();
        oldView.animate().cancel();
        oldView.setTranslationX(translationX);
        oldView.setTranslationY(translationY);
        oldView.setAlpha(alpha);
        if (newHolder != null) {
            View newView = newHolder.itemView;
            newView.animate().cancel();
            // Example: fromY 0, toY 120 and an old translation of 10 give -110, so the new view is
            // drawn at 10, on top of the old one.
            newView.setTranslationX(-(int) (toX - fromX - translationX));
            newView.setTranslationY(-(int) (toY - fromY - translationY));
            newView.setAlpha(0f);
        }
        pendingChanges.add(new ChangeInfo(oldHolder, newHolder, fromX, fromY, toX, toY));
        return true;
    }

    @Override
    public void runPendingAnimations() {
        boolean removals = !pendingRemovals.isEmpty();
        boolean moves = !pendingMoves.isEmpty();
        boolean changes = !pendingChanges.isEmpty();
        boolean additions = !pendingAdditions.isEmpty();
        // With nothing queued, no batch is made or posted.
        if (!removals && !moves && !changes && !additions) {
            return;
        }
        // Removals start right away; the other batches are timed after them.
        for (RecyclerView.ViewHolder holder : pendingRemovals) {
            startRemoval(holder);
        }
        pendingRemovals.clear();
        if (moves) {
            // The batch is a copy, so the animate calls can refill the pending list while this
            // batch waits.
            ArrayList<MoveInfo> batch = new ArrayList<>(pendingMoves);
            movesList.add(batch);
            pendingMoves.clear();
            // Moves wait out the removal duration only when some removal is running.
            postOrRun(batch, new PendingAnimationsRunnable(this, batch, 0), removals ? getRemoveDuration() : 0);
        }
        if (changes) {
            ArrayList<ChangeInfo> batch = new ArrayList<>(pendingChanges);
            changesList.add(batch);
            pendingChanges.clear();
            postOrRun(batch, new PendingAnimationsRunnable(this, batch, 1), removals ? getRemoveDuration() : 0);
        }
        if (additions) {
            ArrayList<RecyclerView.ViewHolder> batch = new ArrayList<>(pendingAdditions);
            additionsList.add(batch);
            pendingAdditions.clear();
            // Additions wait for the removals plus the longer of the moves and changes: removals
            // 120, moves 250 and changes 250 give 370 ms, and changes alone give 250.
            long delay = (removals ? getRemoveDuration() : 0)
                    + Math.max(moves ? getMoveDuration() : 0, changes ? getChangeDuration() : 0);
            postOrRun(batch, new PendingAnimationsRunnable(this, batch, 2), delay);
        }
    }

    private void postOrRun(ArrayList batch, Runnable runnable, long delay) {
        // Callers pass only non-empty batches, so a zero delay is the usual reason to run at once.
        if (delay == 0 || batch.isEmpty()) {
            runnable.run();
            return;
        }
        // The post goes on the first item's view: the holder of a move, the old holder of a
        // change, or the added holder itself.
        View view = batch.get(0) instanceof MoveInfo ? ((MoveInfo) batch.get(0)).holder.itemView
                : batch.get(0) instanceof ChangeInfo ? ((ChangeInfo) batch.get(0)).oldHolder.itemView
                : ((RecyclerView.ViewHolder) batch.get(0)).itemView;
        view.postOnAnimationDelayed(runnable, delay);
    }

    /**
     * An intermediate stop hides its label and slides up under the row above it; other rows fade.
     */
    private void startRemoval(RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        ViewPropertyAnimator animation = view.animate();
        removeAnimations.add(holder);
        if (holder instanceof SchematicStopHolder) {
            SchematicStopHolder stop = (SchematicStopHolder) holder;
            // A stop at position 2 in rows 40 high slides up by 3 times 40, so 120, over the move
            // duration, ending under the row above the stops.
            animation.setDuration(getMoveDuration())
                    .translationY(-(stop.position + 1) * view.getHeight())
                    .setListener(new RemoveAnimatorListener(stop.extraStopText, view, animation, holder, this))
                    .start();
        } else {
            animation.setDuration(getRemoveDuration()).alpha(0f)
                    .setListener(new RemoveFadeAnimatorListener(view, animation, holder, this))
                    .start();
        }
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
        View view = item.itemView;
        view.animate().cancel();
        // The loops run backwards so removing by index skips no entry.
        for (int i = pendingMoves.size() - 1; i >= 0; i--) {
            if (pendingMoves.get(i).holder == item) {
                // A queued move ends at its final place, with no offset.
                view.setTranslationX(0f);
                view.setTranslationY(0f);
                dispatchMoveFinished(item);
                pendingMoves.remove(i);
            }
        }
        for (int i = pendingChanges.size() - 1; i >= 0; i--) {
            ChangeInfo info = pendingChanges.get(i);
            if (info.oldHolder == item || info.newHolder == item) {
                for (RecyclerView.ViewHolder changed : new RecyclerView.ViewHolder[]{info.oldHolder, info.newHolder}) {
                    if (changed != null) {
                        changed.itemView.setAlpha(1f);
                        changed.itemView.setTranslationX(0f);
                        changed.itemView.setTranslationY(0f);
                        // The flag is true for the old holder and false for the new one, as
                        // dispatchChangeFinished expects.
                        dispatchChangeFinished(changed, changed == info.oldHolder);
                    }
                }
                pendingChanges.remove(i);
            }
        }
        // remove returns whether the holder was queued, so only queued removals and additions are
        // reported finished.
        if (pendingRemovals.remove(item)) {
            view.setAlpha(1f);
            dispatchRemoveFinished(item);
        }
        if (pendingAdditions.remove(item)) {
            view.setAlpha(1f);
            dispatchAddFinished(item);
        }
        // If this was the last queued or running animation, the RecyclerView is told all have
        // finished.
        dispatchFinishedWhenDone();
    }

    @Override
    public boolean isRunning() {
        // The batch lists count too, so a batch that is posted but not yet run keeps the animator
        // running.
        return !pendingAdditions.isEmpty() || !pendingChanges.isEmpty() || !pendingMoves.isEmpty()
                || !pendingRemovals.isEmpty() || !moveAnimations.isEmpty() || !removeAnimations.isEmpty()
                || !additionsAnimations.isEmpty() || !changeAnimations.isEmpty() || !movesList.isEmpty()
                || !additionsList.isEmpty() || !changesList.isEmpty();
    }

    /**
     * Tells the RecyclerView that every animation has ended, once none is queued or running.
     */
    public void dispatchFinishedWhenDone() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    @Override
    public void endAnimations() {
        // endAnimation removes each holder from these lists, so walking from the end keeps the
        // indexes valid.
        for (List holders : new List[]{pendingRemovals, pendingAdditions}) {
            for (int i = holders.size() - 1; i >= 0; i--) {
                endAnimation((RecyclerView.ViewHolder) holders.get(i));
            }
        }
        for (int i = pendingMoves.size() - 1; i >= 0; i--) {
            endAnimation(pendingMoves.get(i).holder);
        }
        for (int i = pendingChanges.size() - 1; i >= 0; i--) {
            // Ending the old holder also ends the new holder of the same change, since
            // endAnimation handles both.
            endAnimation(pendingChanges.get(i).oldHolder);
        }
        for (List running : new List[]{removeAnimations, moveAnimations, additionsAnimations, changeAnimations}) {
            for (int i = running.size() - 1; i >= 0; i--) {
                ((RecyclerView.ViewHolder) running.get(i)).itemView.animate().cancel();
            }
        }
        // Dropping the waiting batches lets isRunning report false, and the finish is then
        // reported without checking.
        movesList.clear();
        changesList.clear();
        additionsList.clear();
        dispatchAnimationsFinished();
    }
}
