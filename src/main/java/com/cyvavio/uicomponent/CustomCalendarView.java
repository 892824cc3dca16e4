package com.cyvavio.uicomponent;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 月历控件：7列（周日起）按周排列当月日期，相邻月份的日期灰色显示，标记的日期画上绿色或橙色圆底
 */
public class CustomCalendarView extends View {
    private static final int GREEN = 0xFF4CAF50;
    private static final int ORANGE = 0xFFFF9800;

    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Calendar calendar = Calendar.getInstance();
    private int year;
    private int month;//1-12
    private int first;//1号之前上月日期的格数
    private int rows;//周数

    private List<String> greenList = new ArrayList<>();
    private List<String> orangeList = new ArrayList<>();
    private int greenColor = GREEN;
    private int orangeColor = ORANGE;

    private OnCalendarClickListener onCalendarClickListener;
    private OnCalendarDateChangedListener onCalendarDateChangedListener;

    public CustomCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        showCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
    }

    public int getCalendarYear() {
        return year;
    }

    public int getCalendarMonth() {
        return month;
    }

    public void showCalendar(int year, int month) {
        this.year = year;
        this.month = month;
        calendar.clear();
        calendar.set(year, month - 1, 1);
        first = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        rows = (first + calendar.getActualMaximum(Calendar.DAY_OF_MONTH) + 6) / 7;
        requestLayout();
        invalidate();
    }

    public void lastMonth() {
        changeMonth(-1);
    }

    public void nextMonth() {
        changeMonth(1);
    }

    private void changeMonth(int offset) {
        calendar.clear();
        calendar.set(year, month - 1 + offset, 1);
        showCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
        if (onCalendarDateChangedListener != null) {
            onCalendarDateChangedListener.onCalendarDateChanged(year, month);
        }
    }

    /**
     * @param dates 标记为绿色的日期（yyyy-MM-dd）
     * @param color 标记颜色，0为默认绿色
     */
    public void setGreenColor(List<String> dates, int color) {
        greenList = new ArrayList<>(dates);
        greenColor = color != 0 ? color : GREEN;
        invalidate();
    }

    /**
     * @param dates 标记为橙色的日期（yyyy-MM-dd）
     * @param color 标记颜色，0为默认橙色
     */
    public void setOrangeColor(List<String> dates, int color) {
        orangeList = new ArrayList<>(dates);
        orangeColor = color != 0 ? color : ORANGE;
        invalidate();
    }

    public void setOnCalendarClickListener(OnCalendarClickListener listener) {
        onCalendarClickListener = listener;
    }

    public void setOnCalendarDateChangedListener(OnCalendarDateChangedListener listener) {
        onCalendarDateChangedListener = listener;
    }

    //第row行第col列格子的日期
    private Calendar getDate(int row, int col) {
        calendar.clear();
        calendar.set(year, month - 1, 1 + row * 7 + col - first);
        return calendar;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(rows * width / 7, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = getWidth() / 7f;
        float cellH = getHeight() / (float) rows;
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < 7; col++) {
                Calendar date = getDate(row, col);
                String dateFormat = format.format(date.getTime());
                float cx = cellW * col + cellW / 2;
                float cy = cellH * row + cellH / 2;
                int textColor = date.get(Calendar.MONTH) + 1 == month ? 0xFF333333 : 0xFFBBBBBB;
                if (greenList.contains(dateFormat) || orangeList.contains(dateFormat)) {
                    paint.setColor(greenList.contains(dateFormat) ? greenColor : orangeColor);
                    canvas.drawCircle(cx, cy, Math.min(cellW, cellH) * 0.4f, paint);
                    textColor = Color.WHITE;
                }
                paint.setColor(textColor);
                canvas.drawText(String.valueOf(date.get(Calendar.DAY_OF_MONTH)), cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && onCalendarClickListener != null) {
            int col = (int) (event.getX() * 7 / getWidth());
            int row = (int) (event.getY() * rows / getHeight());
            if (event.getX() >= 0 && event.getY() >= 0 && row < rows && col < 7) {
                onCalendarClickListener.onCalendarClick(row, col, format.format(getDate(row, col).getTime()));
            }
        }
        return true;
    }

    public interface OnCalendarClickListener {
        void onCalendarClick(int row, int col, String dateFormat);
    }

    public interface OnCalendarDateChangedListener {
        void onCalendarDateChanged(int year, int month);
    }
}
