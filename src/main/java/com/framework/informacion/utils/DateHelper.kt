/*
 * Formats and parses dates with four fixed patterns. Each pattern is held in a ThreadLocal so
 * every thread gets its own SimpleDateFormat, which is not safe to share across threads. The
 * dateNow helpers format the current time through the Date extensions below. Only the yyyy-MM-dd
 * pattern pins Locale.US; the other three use the default locale.
 */
package com.framework.informacion.utils

import java.text.DateFormat
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.JvmField

object DateHelper {
    /**
     * @return the date now as String
     */

    fun dateNowEs() = Date().asStringEs()
    fun dateNowEn() = Date().asStringEn()
    fun dateHour() = Date().asStringHour()
    fun dateDay() = Date().asStringDay()

    fun timestamp() = System.currentTimeMillis()

    /**
     * The ParsePosition overload returns null instead of throwing on a mismatch, and it ignores
     * any text after a matching prefix.
     */
    fun dateParse(s: String): Date = DF_SIMPLE_FORMAT.get().parse(s, ParsePosition(0))

    const val DF_SIMPLE_STRING = "yyyy-MM-dd HH:mm:ss"
    const val ES_SIMPLE_STRING = "HH:mm dd/MM/yyyy"
    const val HOUR_SIMPLE_STRING = "HH:mm"
    const val DAY_SIMPLE_STRING = "dd/MM/yyyy"

    /**
     * initialValue runs on a thread's first get, and that thread then reuses the same instance.
     */
    @JvmField val DF_SIMPLE_FORMAT = object : ThreadLocal<DateFormat>() {
        override fun initialValue(): DateFormat {
            return SimpleDateFormat(DF_SIMPLE_STRING, Locale.US)
        }
    }

    @JvmField val ES_SIMPLE_FORMAT = object : ThreadLocal<DateFormat>() {
        override fun initialValue(): DateFormat {
            return SimpleDateFormat(ES_SIMPLE_STRING)
        }
    }

    @JvmField val HOUR_SIMPLE_FORMAT = object : ThreadLocal<DateFormat>() {
        override fun initialValue(): DateFormat {
            return SimpleDateFormat(HOUR_SIMPLE_STRING)
        }
    }

    @JvmField val DAY_SIMPLE_FORMAT = object : ThreadLocal<DateFormat>() {
        override fun initialValue(): DateFormat {
            return SimpleDateFormat(DAY_SIMPLE_STRING)
        }
    }

    fun Date.asString(format: DateFormat): String = format.format(this)
    /**
     * Builds a fresh formatter on each call.
     */
    fun Date.asString(format: String): String = asString(SimpleDateFormat(format, Locale.US))
    fun Date.asStringEs(): String = ES_SIMPLE_FORMAT.get().format(this)
    fun Date.asStringEn(): String = DF_SIMPLE_FORMAT.get().format(this)
    fun Date.asStringHour(): String = HOUR_SIMPLE_FORMAT.get().format(this)
    fun Date.asStringDay(): String = DAY_SIMPLE_FORMAT.get().format(this)

    fun Long.asDateString() : String = Date(this).asStringEn()
}
