/*
 * Runs one batch of pending item animations for SchematicItemAnimator: kind 0 is a batch of moves,
 * 1 a batch of changes, and any other value a batch of additions. Each branch records every holder
 * in the animator's matching running set, starts a ViewPropertyAnimator on its view and gives a
 * listener the data needed to finish it. Those listeners later dispatch completion and drop the
 * holder from that set. After the loop the batch is cleared and removed from the animator's list
 * of pending batches of that kind.
 */
package app.journey;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class PendingAnimationsRunnable implements Runnable {
    public final SchematicItemAnimator adapter;
    /**
     * Raw list whose element type must match kind: MoveInfo for 0, ChangeInfo for 1 and view
     * holders otherwise. A mismatch throws ClassCastException in the loop.
     */
    public final ArrayList changes;
    public final int kind;

    public PendingAnimationsRunnable(SchematicItemAnimator adapt, ArrayList ch, int type) {
        kind = type;
        adapter = adapt;
        changes = ch;
    }

    @Override
    public void run() {
        switch (kind) {
            // pending moves
            case 0: {
                for (MoveInfo moveInfo : (ArrayList<MoveInfo>) changes) {
                    RecyclerView.ViewHolder holder = moveInfo.holder;
                    View view = holder.itemView;
                    // Deltas are end minus start, so fromX 0 and toX 120 give deltaX 120. An axis
                    // is animated back to zero translation only when its delta isn't zero, which
                    // leaves the other axis untouched.
                    int deltaX = moveInfo.toX - moveInfo.fromX;
                    int deltaY = moveInfo.toY - moveInfo.fromY;
                    if (deltaX != 0) {
                        view.animate().translationX(0.0f);
                    }
                    if (deltaY != 0) {
                        view.animate().translationY(0.0f);
                    }
                    ViewPropertyAnimator animation = view.animate();
                    // The holder joins moveAnimations before its animation starts, so it counts as
                    // running until its listener removes it.
                    adapter.moveAnimations.add(holder);
                    animation.setDuration(adapter.getMoveDuration())
                            .setListener(new MoveAnimatorListener(adapter, holder, deltaX, view, deltaY, animation))
                            .start();
                }
                changes.clear();
                adapter.movesList.remove(changes);
                break;
            }

            // pending changes
            case 1: {
                for (ChangeInfo changeInfo : (ArrayList<ChangeInfo>) changes) {
                    RecyclerView.ViewHolder oldHolder = changeInfo.oldHolder;
                    View newView = null;
                    View oldView;
                    // Either holder may be null; each side animates only when its view exists.
                    if (oldHolder == null) {
                        oldView = null;
                    } else {
                        oldView = oldHolder.itemView;
                    }
                    RecyclerView.ViewHolder newHolder = changeInfo.newHolder;
                    if (newHolder != null) {
                        newView = newHolder.itemView;
                    }
                    if (oldView != null) {
                        ViewPropertyAnimator oldAnimation = oldView.animate().setDuration(adapter.getChangeDuration());
                        adapter.changeAnimations.add(changeInfo.oldHolder);
                        // The old view slides by the change's offset while it fades out; for
                        // example, fromX 0 and toX 40 move it 40 px to the right.
                        oldAnimation.translationX(changeInfo.toX - changeInfo.fromX);
                        oldAnimation.translationY(changeInfo.toY - changeInfo.fromY);
                        oldAnimation.alpha(0.0f)
                                .setListener(new ChangeOldAnimatorListener(adapter, changeInfo, oldAnimation, oldView))
                                .start();
                    }
                    if (newView != null) {
                        ViewPropertyAnimator newAnimation = newView.animate();
                        adapter.changeAnimations.add(changeInfo.newHolder);
                        // The new view returns to zero translation and full opacity over the same
                        // change duration, so both sides of a change run together.
                        newAnimation.translationX(0.0f).translationY(0.0f).setDuration(adapter.getChangeDuration())
                                .alpha(1.0f)
                                .setListener(new ChangeNewAnimatorListener(adapter, changeInfo, newAnimation, newView))
                                .start();
                    }
                }
                changes.clear();
                adapter.changesList.remove(changes);
                break;
            }

            // pending additions
            default: {
                for (RecyclerView.ViewHolder holder : (ArrayList<RecyclerView.ViewHolder>) changes) {
                    // Every added holder is tracked, whichever of the two animations it gets.
                    adapter.additionsAnimations.add(holder);
                    if (holder instanceof SchematicStopHolder) {
                        // slide the stop in from above, by as many rows as its index
                        SchematicStopHolder stopHolder = (SchematicStopHolder) holder;
                        TextView label = stopHolder.extraStopText;
                        View view = stopHolder.itemView;
                        ViewPropertyAnimator animation = view.animate();
                        int height = stopHolder.itemView.getHeight();
                        // A stop slides down by (position + 1) row heights. Position 2 with height
                        // 48 gives offset 144, so the view starts at -144 and translationYBy(144)
                        // ends it at 0. The slide uses the move duration, and continue skips the
                        // fade.
                        int offset = (stopHolder.position + 1) * height;
                        view.setTranslationY(-offset);
                        animation.setDuration(adapter.getMoveDuration()).translationYBy(offset)
                                .setListener(new StopAddAnimatorListener(label, view, animation, holder, adapter))
                                .start();
                        continue;
                    }
                    View view = holder.itemView;
                    ViewPropertyAnimator animation = view.animate();
                    // Other holders fade to full opacity over the add duration.
                    animation.alpha(1.0f).setDuration(adapter.getAddDuration())
                            .setListener(new AddAnimatorListener(view, animation, holder, adapter))
                            .start();
                }
                changes.clear();
                adapter.additionsList.remove(changes);
                break;
            }
        }
    }
}
