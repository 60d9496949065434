/*
 * Pairs a Date with three preformatted strings of it: a date-only form, a full date-time form and
 * a month-day-hour-minute form. The one-argument constructor builds all three through
 * TimeUtil.dateFormatToString, and the no-argument constructor does the same for new Date(0). The
 * setters change each field alone, so after setDate the strings still describe the earlier date.
 */
package cn.nortebex.entity;

import cn.nortebex.utils.TimeUtil;

import java.io.Serializable;
import java.util.Date;

/**
 * 时间戳.
 */
public class Timestamp implements Serializable {
    private String formatdayDate;

    public String getFormatdayDate() {
        return formatdayDate;
    }

    public void setFormatdayDate(String formatdayDate) {
        this.formatdayDate = formatdayDate;
    }

    public Timestamp() {
        this(new Date(0));
    }

    /**
     * In order, yyyy-MM-dd fills simpleFormatDate, yyyy-MM-dd HH:mm:ss fills formatDate, and MM-dd
     * HH:mm fills formatdayDate, which drops the year and seconds.
     */
    public Timestamp(Date date) {
        this(date, TimeUtil.dateFormatToString(date, "yyyy-MM-dd"),
                TimeUtil.dateFormatToString(date, "yyyy-MM-dd HH:mm:ss"), TimeUtil.dateFormatToString(date, "MM-dd HH:mm") );
    }

    /**
     * Stores the four values as given, without checking that the strings match date.
     */
    public Timestamp(Date date, String simpleFormatDate,
                     String formatDate,String formatdayDate) {
        this.date = date;
        this.simpleFormatDate = simpleFormatDate;
        this.formatDate = formatDate;
        this.formatdayDate = formatdayDate;
    }

    private Date date;
    /**
     * 格式为简单形式.
     */
    private String simpleFormatDate;
    /**
     * 格式为标准形式.
     */
    private String formatDate;

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getSimpleFormatDate() {
        return simpleFormatDate;
    }

    public void setSimpleFormatDate(String simpleFormatDate) {
        this.simpleFormatDate = simpleFormatDate;
    }

    public String getFormatDate() {
        return formatDate;
    }

    public void setFormatDate(String formatDate) {
        this.formatDate = formatDate;
    }
}
