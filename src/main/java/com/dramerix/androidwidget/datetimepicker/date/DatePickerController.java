/*
 * Declares the callbacks a date picker's views use: read the selected day, year bounds and first
 * weekday, report day or year picks, register change listeners and vibrate.
 */
package com.dramerix.androidwidget.datetimepicker.date;

interface DatePickerController {
    SimpleMonthAdapter.CalendarDay getSelectedDay();

    int getMinYear();

    int getMaxYear();

    void onDayOfMonthSelected(int year, int month, int day);

    void onYearSelected(int year);

    void registerOnDateChangedListener(DatePickerDialog.OnDateChangedListener listener);

    void tryVibrate();

    int getFirstDayOfWeek();
}
