// Stand-in for B4A's Msgbox (anywheresoftware.b4a.Msgbox). Makes dialogs modal: the main thread
// keeps dispatching its messages (a nested loop over MessageQueue.next()) until the dialog is
// dismissed.
package anywheresoftware.b4a;

import android.app.Dialog;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

public class Msgbox {
    public static boolean isDismissing;

    private static final List<Dialog> open = new ArrayList<>();

    /** Shows the dialog and returns once it has been dismissed (its listeners have run by then). */
    public static void showModal(Dialog dialog) {
        final boolean[] closed = {false};
        dialog.setOnDismissListener(d -> closed[0] = true);
        open.add(dialog);
        try {
            dialog.show();
            waitFor(() -> closed[0]);
        } finally {
            open.remove(dialog);
        }
    }

    /** Dismisses the modal dialogs that are showing (called when the activity pauses). */
    public static void dismiss(boolean closeAll) {
        if (open.isEmpty()) {
            return;
        }
        isDismissing = true;
        for (Dialog d : new ArrayList<>(open)) {
            d.dismiss();
        }
    }

    /** Nested message loop on the current looper thread until done is true. */
    public static void waitFor(BooleanSupplier done) {
        if (Looper.myLooper() == null) {
            throw new IllegalStateException("no looper on this thread");
        }
        final Method next;
        Method recycle = null;
        try {
            next = MessageQueue.class.getDeclaredMethod("next");
            next.setAccessible(true);
            try {
                recycle = Message.class.getDeclaredMethod("recycleUnchecked");
                recycle.setAccessible(true);
            } catch (NoSuchMethodException ignore) {
                // very old Android
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot access MessageQueue.next()", e);
        }
        MessageQueue q = Looper.myQueue();
        while (!done.getAsBoolean()) {
            Message m;
            try {
                m = (Message) next.invoke(q);
            } catch (InvocationTargetException e) {
                throw sneaky(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            if (m == null) {
                return; // the looper is quitting
            }
            try {
                m.getTarget().dispatchMessage(m);
            } finally {
                if (recycle != null) {
                    try {
                        recycle.invoke(m);
                    } catch (ReflectiveOperationException ignore) {
                        // the message is just not recycled
                    }
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneaky(Throwable t) throws T {
        throw (T) t;
    }
}
