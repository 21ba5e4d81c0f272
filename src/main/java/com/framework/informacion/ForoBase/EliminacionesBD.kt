/*
 * Stores Eliminacion records (a category, a comment id and an aux text) in one SQLite table
 * through Anko's ManagedSQLiteOpenHelper, shared as a single process-wide instance. The query and
 * write methods take an open SQLiteDatabase from the caller rather than opening one themselves.
 * Each of them lowercases the first character of the category before using it. Rows are turned
 * into Eliminacion objects by column position, so they depend on the column order set in onCreate.
 */
package com.framework.informacion.ForoBase

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import org.jetbrains.anko.db.AUTOINCREMENT
import org.jetbrains.anko.db.INTEGER
import org.jetbrains.anko.db.ManagedSQLiteOpenHelper
import org.jetbrains.anko.db.NOT_NULL
import org.jetbrains.anko.db.PRIMARY_KEY
import org.jetbrains.anko.db.TEXT
import org.jetbrains.anko.db.createTable
import org.jetbrains.anko.db.dropTable
import org.jetbrains.anko.db.insert
import org.jetbrains.anko.db.select
import org.jetbrains.anko.db.update

class EliminacionesBD(ctx: Context) : ManagedSQLiteOpenHelper(ctx, "EliminacionesBD", null, 1){
    private val TABLE_ELIMINACIONES = "Eliminaciones"
    private val ID_ELIMINACIONES = "id"
    private val CATEGORIA_ELIMINACIONES = "categoria"
    private val ID_COMENTARIO_ELIMINACIONES = "id_comentario"
    private val AUX_ELIMINACIONES = "aux"

    lateinit var db: SQLiteDatabase

    companion object {
        private var instance: EliminacionesBD? = null

        /**
         * Synchronized so that concurrent first calls create only one helper, which keeps the
         * application context rather than the caller's context.
         */
        @Synchronized
        fun getInstance(ctx: Context): EliminacionesBD {
            if (instance == null) {
                instance = EliminacionesBD(ctx.applicationContext)
            }
            return instance!!
        }
    }

    override fun onCreate(db: SQLiteDatabase) {
        // Here you create tables
        db.createTable(TABLE_ELIMINACIONES, true,
                ID_ELIMINACIONES to INTEGER + PRIMARY_KEY + AUTOINCREMENT,
                CATEGORIA_ELIMINACIONES to TEXT + NOT_NULL,
                ID_COMENTARIO_ELIMINACIONES to INTEGER,
                AUX_ELIMINACIONES to TEXT)

    }

    /**
     * Existing data is not migrated, so every stored row is lost when the version number changes.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Drop and recreate the table on version change
        db.dropTable(TABLE_ELIMINACIONES,true)
        onCreate(db)
    }

    /**
     * Returns the placeholder Eliminacion(0, "", "", "") when no row matches. If several rows
     * match, each pass of the loop overwrites the fields, so the last row the cursor returns wins.
     */
    fun searchEliminacion(db: SQLiteDatabase, idComentario: String, categoria: String): Eliminacion {
        var eliminacion = Eliminacion(0, "", "", "")
        // decapitalize lowers only the first character, so "Foro" and "foro" both search as
        // "foro", but "FORO" becomes "fORO".
        db.select(TABLE_ELIMINACIONES).whereArgs("$ID_COMENTARIO_ELIMINACIONES = {idComentario} AND " +
                                                         "$CATEGORIA_ELIMINACIONES = {categoria}",
                "idComentario" to idComentario, "categoria" to categoria.decapitalize()).exec {
            while (moveToNext()) {
                eliminacion.id = getInt(0)
                eliminacion.categoria = getString(1)
                eliminacion.id_comentario = getString(2)
                eliminacion.aux = getString(3)
            }
        }
        return eliminacion
    }

    fun getAllEliminacionesCategoria(db: SQLiteDatabase, categoria: String): ArrayList<Eliminacion> {
        var eliminaciones = ArrayList<Eliminacion>()

        db.select(TABLE_ELIMINACIONES).whereArgs("$CATEGORIA_ELIMINACIONES = {cat} ",
                "cat" to categoria.decapitalize()).exec{
            // moveToFirst returns false on an empty result, so the list stays empty when no row
            // has the category.
            if (moveToFirst()){
                do {
                    var id = getInt(0)
                    var cat = getString(1)
                    var idComentario = getString(2)
                    var aux = getString(3)
                    eliminaciones.add(
                            Eliminacion(id,cat, idComentario, aux)
                    )
                }while (moveToNext())
            }
        }
        return eliminaciones
    }

    /**
     * Selects rows of the category whose id_comentario is strictly above end - 1 and strictly
     * below init + 1. With init "10" and end "5", the bounds become 4 and 11, which gives ids 5 to
     * 10. A non-numeric init or end makes toInt throw NumberFormatException.
     */
    fun getEliminacionesCategoria(db: SQLiteDatabase, categoria: String, init: String, end: String) : ArrayList<Eliminacion> {
        var eliminaciones = ArrayList<Eliminacion>()
        val countElementsCriteria = end.toInt() - 1
        val countElementsCriteria2 = init.toInt() + 1
        val cursor = db.rawQuery("SELECT * FROM $TABLE_ELIMINACIONES WHERE $CATEGORIA_ELIMINACIONES = ? AND $ID_COMENTARIO_ELIMINACIONES > ? " +
                                         "AND $ID_COMENTARIO_ELIMINACIONES < ?", arrayOf(categoria.decapitalize(), countElementsCriteria.toString(), countElementsCriteria2.toString()))

        if (cursor.moveToFirst()){
            do {

                var id = cursor.getInt(0)
                var cat = cursor.getString(1)
                var idComentario = cursor.getString(2)
                var aux = cursor.getString(3)
                eliminaciones.add(
                        Eliminacion(id,cat, idComentario, aux)
                )

            }while (cursor.moveToNext())
        }
        // The cursor from rawQuery is closed by hand once all of its rows have been copied into
        // the list.
        cursor.close()

        return eliminaciones
    }

    /**
     * aux is always written as the literal "aux", and the row id comes from AUTOINCREMENT.
     */
    fun saveEliminacion(db: SQLiteDatabase, categoria:String, idComentario: String){
        db.insert(TABLE_ELIMINACIONES, CATEGORIA_ELIMINACIONES to categoria.decapitalize(),
                ID_COMENTARIO_ELIMINACIONES to idComentario, AUX_ELIMINACIONES to "aux")
    }

    /**
     * Finds the row by its id and rewrites every other column, resetting aux to "aux" whatever the
     * passed object holds.
     */
    fun updateEliminacion(db: SQLiteDatabase, eliminacion: Eliminacion){
        db.update(TABLE_ELIMINACIONES, CATEGORIA_ELIMINACIONES to eliminacion.categoria.decapitalize(),
                ID_COMENTARIO_ELIMINACIONES to eliminacion.id_comentario, AUX_ELIMINACIONES to "aux")
                .whereArgs("$ID_ELIMINACIONES=${eliminacion.id}")
                .exec()
    }


}

// Access property for Context
val Context.databaseEliminaciones: EliminacionesBD
    get() = EliminacionesBD.getInstance(applicationContext)
