// Stand-in for Anko's SQLite helpers (anko-sqlite is not served here): only what PuntuacionesBD and
// EliminacionesBD call, over the platform SQLite API, with every value bound as a parameter.
package org.jetbrains.anko.db

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

abstract class ManagedSQLiteOpenHelper(ctx: Context, name: String?, factory: SQLiteDatabase.CursorFactory?, version: Int) :
        SQLiteOpenHelper(ctx, name, factory, version)

class SqlType(val definition: String) {
    operator fun plus(other: SqlType) = SqlType("$definition ${other.definition}")
}

val INTEGER = SqlType("INTEGER")
val TEXT = SqlType("TEXT")
val PRIMARY_KEY = SqlType("PRIMARY KEY")
val AUTOINCREMENT = SqlType("AUTOINCREMENT")
val NOT_NULL = SqlType("NOT NULL")

fun SQLiteDatabase.createTable(table: String, ifNotExists: Boolean, vararg columns: Pair<String, SqlType>) =
        execSQL("CREATE TABLE ${if (ifNotExists) "IF NOT EXISTS " else ""}`$table` (" +
                columns.joinToString { "`${it.first}` ${it.second.definition}" } + ")")

fun SQLiteDatabase.dropTable(table: String, ifExists: Boolean) =
        execSQL("DROP TABLE ${if (ifExists) "IF EXISTS " else ""}`$table`")

fun SQLiteDatabase.insert(table: String, vararg values: Pair<String, Any?>): Long =
        insert(table, null, contentValues(values))

fun SQLiteDatabase.select(table: String) = SelectQueryBuilder(this, table)

fun SQLiteDatabase.update(table: String, vararg values: Pair<String, Any?>) = UpdateQueryBuilder(this, table, values)

/** Turns "a = {x}" with "x" to 1 into "a = ?" with the argument "1", in the order the names appear. */
abstract class WhereBuilder<B : WhereBuilder<B>> {
    var where: String? = null
    var args: Array<String>? = null

    @Suppress("UNCHECKED_CAST")
    fun whereArgs(select: String, vararg namedArgs: Pair<String, Any>): B {
        val values = namedArgs.toMap()
        val bound = ArrayList<String>()
        where = Regex("\\{(\\w+)\\}").replace(select) {
            bound.add(values.getValue(it.groupValues[1]).toString())
            "?"
        }
        args = bound.toTypedArray()
        return this as B
    }
}

class SelectQueryBuilder(private val db: SQLiteDatabase, private val table: String) : WhereBuilder<SelectQueryBuilder>() {
    fun <T> exec(f: Cursor.() -> T): T =
            db.query(table, null, where, args, null, null, null).use { it.f() }
}

class UpdateQueryBuilder(private val db: SQLiteDatabase, private val table: String,
                         private val values: Array<out Pair<String, Any?>>) : WhereBuilder<UpdateQueryBuilder>() {
    fun exec(): Int = db.update(table, contentValues(values), where, args)
}

private fun contentValues(values: Array<out Pair<String, Any?>>) = ContentValues().apply {
    for ((key, value) in values) when (value) {
        null -> putNull(key)
        is Int -> put(key, value)
        is Long -> put(key, value)
        else -> put(key, value.toString())
    }
}
