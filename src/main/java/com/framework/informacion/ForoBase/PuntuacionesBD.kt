/*
 * Stores scores keyed by comment id and category in one SQLite table, managed by Anko's
 * ManagedSQLiteOpenHelper. Callers get one process-wide instance through getInstance or the
 * Context extension property, then pass a SQLiteDatabase into each data method. onCreate builds
 * the table, and onUpgrade drops and rebuilds it, so a version bump discards every stored row. The
 * read methods map cursor columns by position, so the createTable column order and those indexes
 * must change together.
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

class PuntuacionesBD(ctx: Context) : ManagedSQLiteOpenHelper(ctx, "PuntuacionesBD", null, 1) {

    //Acceso a las propiedades de BD
    private val TABLE_PUNTUACIONES: String = "Puntuaciones"
    private val ID_PUNTUACIONES: String = "id"
    private val CATEGORIA_PUNTUACIONES: String = "categoria"
    private val ID_COMENTARIO_PUNTUACIONES: String = "id_comentario"
    private val PUNTUACION_PUNTUACIONES: String = "puntuacion"
    private val AUX_PUNTUACIONES: String = "aux"

    lateinit var db: SQLiteDatabase

    companion object {
        private var instance: PuntuacionesBD? = null

        @Synchronized
        fun getInstance(ctx: Context): PuntuacionesBD {
            // The application context is kept so that the shared instance holds no reference to a
            // shorter-lived Activity context.
            if (instance == null) {
                instance = PuntuacionesBD(ctx.applicationContext)
            }
            return instance!!
        }
    }

    override fun onCreate(db: SQLiteDatabase) {
        db.createTable(TABLE_PUNTUACIONES, true,
                ID_PUNTUACIONES to INTEGER + PRIMARY_KEY + AUTOINCREMENT,
                CATEGORIA_PUNTUACIONES to TEXT + NOT_NULL,
                ID_COMENTARIO_PUNTUACIONES to TEXT,
                PUNTUACION_PUNTUACIONES to INTEGER,
                AUX_PUNTUACIONES to TEXT

        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Se borra la tabla y se vuelve a crear
        db.dropTable(TABLE_PUNTUACIONES, true)
        onCreate(db)
    }

    //region GESTION DATOS
    fun searchPuntuacion(db: SQLiteDatabase, idComentario: String, categoria: String): Puntuacion{
        // When no row matches, this default comes back: id 0, empty strings and score 0.
        var puntuacion: Puntuacion = Puntuacion(0,"","",0,"")
        db.select(TABLE_PUNTUACIONES)
                .whereArgs("$ID_COMENTARIO_PUNTUACIONES = {idComentario} AND $CATEGORIA_PUNTUACIONES = {categoria}",
                        "idComentario" to idComentario,
                        "categoria" to categoria)
                .exec {
                    // Each matching row overwrites the same object, so if several rows share the
                    // comment id and category, the last row read wins.
                    while (moveToNext()) {
                        // Indexes 0 to 4 follow the createTable order: id, categoria,
                        // id_comentario, puntuacion, aux.
                        puntuacion.id = getInt(0)
                        puntuacion.categoria = getString(1)
                        puntuacion.id_comentario = getString(2)
                        puntuacion.puntuacion = getInt(3)
                        puntuacion.aux = getString(4)
                    }
                }
        return puntuacion
    }

    fun getAllPuntuaciones(db: SQLiteDatabase): ArrayList<Puntuacion>{
        val lst = ArrayList<Puntuacion>()
        db.select(TABLE_PUNTUACIONES)
                .exec {
                    // On an empty table moveToFirst is false, so the method returns an empty list.
                    if (moveToFirst()) {
                        do {
                            val id = getInt(0)
                            val categoria = getString(1)
                            val idcomenatrio = getString(2)
                            val puntuacion = getInt(3)
                            val aux = getString(4)

                            val valor = Puntuacion(id, categoria, idcomenatrio, puntuacion, aux)
                            lst.add(valor)
                        } while (moveToNext())
                    }
                }
        return lst
    }

    fun savePuntuacion(db: SQLiteDatabase, puntuacion: Puntuacion) {
        // The id is left out so AUTOINCREMENT assigns it, and the aux column always receives the
        // literal "aux" whatever puntuacion.aux holds.
        db.insert(TABLE_PUNTUACIONES,
                CATEGORIA_PUNTUACIONES to puntuacion.categoria,
                ID_COMENTARIO_PUNTUACIONES to puntuacion.id_comentario,
                PUNTUACION_PUNTUACIONES to puntuacion.puntuacion,
                AUX_PUNTUACIONES to "aux")
    }

    fun updatePuntuacion(db: SQLiteDatabase, puntuacion: Puntuacion) {
        // The row is matched only by puntuacion.id. An id of 0, such as the default from
        // searchPuntuacion, matches no row, because SQLite AUTOINCREMENT ids start at 1, so
        // nothing is updated.
        db.update(TABLE_PUNTUACIONES,
                CATEGORIA_PUNTUACIONES to puntuacion.categoria,
                ID_COMENTARIO_PUNTUACIONES to puntuacion.id_comentario,
                PUNTUACION_PUNTUACIONES to puntuacion.puntuacion,
                AUX_PUNTUACIONES to "aux").whereArgs("$ID_PUNTUACIONES=${puntuacion.id}").exec()
    }
}
//endregion

// Access property for Context
val Context.databasePuntuaciones: PuntuacionesBD
    get() = PuntuacionesBD.getInstance(applicationContext)
