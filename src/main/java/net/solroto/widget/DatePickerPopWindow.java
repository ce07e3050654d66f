/*
 * A focusable popup holding a date picker and a 24-hour time picker, both preset from a time
 * string. Tapping confirm passes the pickers' values to the listener. The popup stays open after
 * that, so dismissing it is up to the caller or the listener.
 */
package net.solroto.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TimePicker;

import java.util.Locale;

import net.solroto.zhaijubao.R;

/**
 * 选择日期和时间的弹出窗口. 确定后把选中的时间以 "yyyy-MM-ddHH:mm" 的样子交给监听者.
 */
public class DatePickerPopWindow extends PopupWindow implements View.OnClickListener {

    private DatePicker datePicker;
    private TimePicker timePicker;
    private OnFinishCickListener onFinishCickListener;

    /**
     * @param nowTime 初始时间, 格式 "yyyyMMddHHmmss"
     */
    public DatePickerPopWindow(Context context, String nowTime) {
        super(View.inflate(context, R.layout.popu_date_picker, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
        datePicker = (DatePicker) view.findViewById(R.id.date_picker);
        timePicker = (TimePicker) view.findViewById(R.id.time_picker);
        view.findViewById(R.id.date_confirm).setOnClickListener(this);

        // Reads fixed offsets into yyyyMMddHHmmss: year 0–4, month 4–6, day 6–8, hour 8–10, minute
        // 10–12. Seconds are ignored. DatePicker counts months from 0, so month digits 03 become
        // index 2. A string shorter than 12 characters, or one with non-digits, throws.
        datePicker.init(Integer.parseInt(nowTime.substring(0, 4)),
                Integer.parseInt(nowTime.substring(4, 6)) - 1,
                Integer.parseInt(nowTime.substring(6, 8)), null);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(Integer.parseInt(nowTime.substring(8, 10)));
        timePicker.setCurrentMinute(Integer.parseInt(nowTime.substring(10, 12)));
    }

    public void setOnFinishCickListener(OnFinishCickListener onFinishCickListener) {
        this.onFinishCickListener = onFinishCickListener;
    }

    @Override
    public void onClick(View v) {
        if (onFinishCickListener != null) {
            // The month goes back to counting from 1, and Locale.US keeps ASCII digits. No
            // separator comes between day and hour: day 5 at 9:30 ends in -0509:30.
            String time = String.format(Locale.US, "%04d-%02d-%02d%02d:%02d", datePicker.getYear(),
                    datePicker.getMonth() + 1, datePicker.getDayOfMonth(),
                    timePicker.getCurrentHour(), timePicker.getCurrentMinute());
            onFinishCickListener.onFinishCickListener(time);
        }
    }

    public interface OnFinishCickListener {
        void onFinishCickListener(String time);
    }
}
