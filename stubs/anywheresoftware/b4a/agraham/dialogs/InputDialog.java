// Stand-in for the Dialogs library's InputDialog (anywheresoftware.b4a.agraham.dialogs). DateDialog
// and TimeDialog show a real DatePickerDialog / TimePickerDialog and block (Msgbox.showModal) until
// it is dismissed; the picked values are kept only when the user confirms.
package anywheresoftware.b4a.agraham.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.util.Calendar;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.DialogResponse;

public class InputDialog {

    public static class DateDialog {
        private int year;
        private int month; // 1-based
        private int dayOfMonth;

        public DateDialog() {
            Calendar c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH) + 1;
            dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
        }

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public int getMonth() {
            return month;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public int getDayOfMonth() {
            return dayOfMonth;
        }

        public void setDayOfMonth(int dayOfMonth) {
            this.dayOfMonth = dayOfMonth;
        }

        /** Returns DialogResponse.POSITIVE / CANCEL / NEGATIVE; an empty caption hides that button. */
        public int Show(String message, String title, String positive, String cancel, String negative,
                BA ba, Bitmap icon) {
            Activity a = activity(ba);
            final int[] result = {DialogResponse.CANCEL};
            DatePickerDialog d = new DatePickerDialog(a, (view, y, m, day) -> {
                year = y;
                month = m + 1;
                dayOfMonth = day;
                result[0] = DialogResponse.POSITIVE;
            }, year, month - 1, dayOfMonth);
            // the dialog's own positive handler calls the listener above
            prepare(d, d, message, title, positive, cancel, negative, icon, result);
            Msgbox.showModal(d);
            return result[0];
        }
    }

    public static class TimeDialog {
        private int hour;
        private int minute;
        private boolean is24Hours;

        public TimeDialog() {
            Calendar c = Calendar.getInstance();
            hour = c.get(Calendar.HOUR_OF_DAY);
            minute = c.get(Calendar.MINUTE);
        }

        public int getHour() {
            return hour;
        }

        public void setHour(int hour) {
            this.hour = hour;
        }

        public int getMinute() {
            return minute;
        }

        public void setMinute(int minute) {
            this.minute = minute;
        }

        public void setIs24Hours(boolean is24Hours) {
            this.is24Hours = is24Hours;
        }

        /** Returns DialogResponse.POSITIVE / CANCEL / NEGATIVE; an empty caption hides that button. */
        public int Show(String message, String title, String positive, String cancel, String negative,
                BA ba, Bitmap icon) {
            Activity a = activity(ba);
            final int[] result = {DialogResponse.CANCEL};
            TimePickerDialog d = new TimePickerDialog(a, (view, h, m) -> {
                hour = h;
                minute = m;
                result[0] = DialogResponse.POSITIVE;
            }, hour, minute, is24Hours);
            prepare(d, d, message, title, positive, cancel, negative, icon, result);
            Msgbox.showModal(d);
            return result[0];
        }
    }

    private static Activity activity(BA ba) {
        Activity a = BA.currentActivity(ba);
        if (a == null) {
            throw new IllegalStateException("No activity to show the dialog on.");
        }
        return a;
    }

    private static void prepare(AlertDialog d, DialogInterface.OnClickListener positiveHandler,
            String message, String title, String positive, String cancel, String negative, Bitmap icon,
            final int[] result) {
        d.setTitle(title);
        if (message != null && !message.isEmpty()) {
            d.setMessage(message);
        }
        if (icon != null) {
            d.setIcon(new BitmapDrawable(d.getContext().getResources(), icon));
        }
        // a button with an empty caption is hidden by the dialog
        DialogInterface.OnClickListener none = null;
        DialogInterface.OnClickListener onCancel = (x, w) -> result[0] = DialogResponse.CANCEL;
        DialogInterface.OnClickListener onNegative = (x, w) -> result[0] = DialogResponse.NEGATIVE;
        d.setButton(DialogInterface.BUTTON_POSITIVE, nonNull(positive), isEmpty(positive) ? none : positiveHandler);
        d.setButton(DialogInterface.BUTTON_NEUTRAL, nonNull(cancel), isEmpty(cancel) ? none : onCancel);
        d.setButton(DialogInterface.BUTTON_NEGATIVE, nonNull(negative), isEmpty(negative) ? none : onNegative);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
