/*
 * Keeps survey forms and their answers in an encrypted SQLCipher database with four tables: forms
 * the user filled in with their answers, and a local cache of available forms with their answers.
 * Filled forms are written by insertFormularioCompleto, listed by getFormulariosCompletos and
 * joined to their answers through form id plus fecha. Cached forms are replaced in bulk or one at
 * a time, and are found by form id, farm, breeding and week; their answers link to the cache row
 * id. Every public method opens the database with the same passphrase and closes it before
 * returning, so no connection is held between calls. Most writes run inside a transaction, and
 * every method except deleteAllQuestionaries logs errors and swallows them, returning empty lists
 * or null.
 */
package digital.iph.colmena.util;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import digital.iph.colmena.model.Farm;
import digital.iph.colmena.model.FormularioCompleto;
import digital.iph.colmena.model.RespuestaCompleta;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * Extends the SQLCipher SQLiteOpenHelper, so onCreate or onUpgrade runs when
 * getWritableDatabase(password) first opens the file.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    private static final String db_name = "gta_v1";
    /**
     * Passphrase handed to every getWritableDatabase call; the existing file opens only with the
     * same value it was created with.
     */
    private static final String db_password = "DB_PASSWORD_PLACEHOLDER";
    /**
     * Opening a file at an older version calls onUpgrade, which migrates data only for the step
     * from 1 to 2.
     */
    private static final int db_version = 2;


    private static final String table_formulario_completo = "formulario_completo";
    private static final String table_respuestas_completas = "respuestas_completas";
    private static final String table_formularios_disponibles = "formularios_disponibles";
    private static final String table_respuestas_disponibles = "respuestas_disponibles";
    /**
     * Primary key column shared by all four tables; in the cache it is also the value that answers
     * store to point at their form row.
     */
    private static final String id = "id";

    private static final String IDFORMULARIO = "idFormulario";
    private static final String IDFORMULARIOCOMPLETO = "idFormularioCompleto";
    private static final String NOMBRE = "nombre";
    private static final String tipo = "tipo";
    private static final String IDEXTRADATA = "idExtraData";
    private static final String FECHA = "fecha";
    private static final String NRO_SEMANA = "semana";
    /**
     * Farm, breeding, warehouse and week columns together identify one form instance; a missing
     * week is stored as NULL and matched with IS NULL in lookups.
     */
    private static final String GALPON_ID = "warehouseId";
    private static final String CRIANZA_ID = "breedingId";
    private static final String GRANJA_ID = "farmId";
    private static final String ESTADO = "estado";

    /**
     * Used only in respuestas_disponibles: holds the id of the cached form row that the answer
     * belongs to.
     */
    private static final String IDFORMULARIO_INDB = "idFormularioInDB";
    private static final String preguntaId = "preguntaId";
    private static final String respuestaId = "respuestaId";
    private static final String ID_MORTANDAD = "idMortandad";
    private static final String textoLibre = "textoLibre";
    private static final String comentario = "comentario";
    private static final String nombreFila = "nombreFila";


    /**
     * States written to and matched against the estado column of formulario_completo; toString
     * gives the exact text stored.
     */
    public enum Strings {
        ENVIADO("ENVIADO"),
        PENDIENTE("PENDIENTE");

        private final String text;

        Strings(final String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }
    }


    public DatabaseHandler(Context context) {
        super(context, db_name, null, db_version);
        // Loads SQLCipher's native libraries; the super constructor does not open the file, so
        // this still runs before any getWritableDatabase call.
        SQLiteDatabase.loadLibs(context);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {

        // Filled forms; nombre, fecha, tipo and estado are NOT NULL, so a row missing any of them
        // is rejected.
        final String TABLE_FORMULARIO_COMPLETO_CREATE = "create table IF NOT EXISTS " + table_formulario_completo + "  ("
                + id + " INTEGER PRIMARY KEY, `" + IDFORMULARIO + "` INTEGER NOT NULL, `" + IDFORMULARIOCOMPLETO + "` INTEGER, `" + NOMBRE + "` TEXT NOT NULL, `" + FECHA + "` TEXT NOT NULL, `" + tipo + "` TEXT NOT NULL, `" + IDEXTRADATA + "` INTEGER, `" + GRANJA_ID + "` INTEGER, `" + CRIANZA_ID + "` INTEGER, `" + GALPON_ID + "` INTEGER, `" + NRO_SEMANA + "` INTEGER, `" + ESTADO + "` TEXT NOT NULL);";

        // Cache of available forms; it has no nombre, tipo or estado columns, so those fields are
        // neither stored nor restored for cached forms.
        final String TABLE_FORMULARIOS_DISPONIBLES_CREATE = "create table IF NOT EXISTS " + table_formularios_disponibles + "  ("
                + id + " INTEGER PRIMARY KEY, `" + IDFORMULARIO + "` INTEGER NOT NULL, `" + IDFORMULARIOCOMPLETO + "` INTEGER, `" + FECHA + "` TEXT NOT NULL, `" + IDEXTRADATA + "` INTEGER, `" + GRANJA_ID + "` INTEGER, `" + CRIANZA_ID + "` INTEGER, `" + GALPON_ID + "` INTEGER, `" + NRO_SEMANA + "` INTEGER);";

        // Answers of filled forms; they are tied to their form only by idFormulario plus fecha,
        // with no foreign key.
        final String TABLE_RESPUESTAS_COMPLETAS_CREATE = "create table IF NOT EXISTS " + table_respuestas_completas + "  ("
                + id + " INTEGER PRIMARY KEY, `" + IDFORMULARIO + "` INTEGER NOT NULL, `" + FECHA + "` INTEGER NOT NULL, `" + preguntaId + "` INTEGER NOT NULL, `" + respuestaId + "` INTEGER NOT NULL, `" + ID_MORTANDAD + "` INTEGER, `" + comentario + "` TEXT, `" + nombreFila + "` TEXT, `" + textoLibre + "` TEXT);";

        // Answers of cached forms, tied to their form row through idFormularioInDB.
        final String TABLE_RESPUESTAS_DISPONIBLES_CREATE = "create table IF NOT EXISTS " + table_respuestas_disponibles + "  ("
                + id + " INTEGER PRIMARY KEY, `" + IDFORMULARIO_INDB + "` INTEGER NOT NULL, `" + IDFORMULARIO + "` INTEGER NOT NULL, `" + preguntaId + "` INTEGER NOT NULL, `" + respuestaId + "` INTEGER NOT NULL, `" + ID_MORTANDAD + "` INTEGER, `" + comentario + "` TEXT, `" + nombreFila + "` TEXT, `" + textoLibre + "` TEXT);";

        database.execSQL(TABLE_FORMULARIO_COMPLETO_CREATE);
        database.execSQL(TABLE_FORMULARIOS_DISPONIBLES_CREATE);
        database.execSQL(TABLE_RESPUESTAS_COMPLETAS_CREATE);
        database.execSQL(TABLE_RESPUESTAS_DISPONIBLES_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Running onCreate first makes sure every table exists before the deletes below; IF NOT
        // EXISTS leaves existing tables and their rows as they are.
        onCreate(db);
        if (oldVersion == 1 && newVersion == 2) {
            // The empty argument array matches a selection with no placeholders; every filled
            // answer without an idMortandad is removed.
            int recordsDeleted1 = db.delete(table_respuestas_completas, ID_MORTANDAD + " is null", new String[]{});
            Log.i("DB-UPGRADE", "Deleted responses: " + recordsDeleted1);

            // LIKE with no wildcards acts as an equality test that ignores ASCII case, so each
            // pending filled form is removed.
            int recordsDeleted2 = db.delete(table_formulario_completo,
                    ESTADO + " like 'PENDIENTE'", new String[]{});
            Log.i("DB-UPGRADE", "Deleted forms: " + recordsDeleted2);
        }
    }

    /**
     * Saves one filled form and its answers in one transaction. For MORTANDAD forms, earlier rows
     * with the same form, farm, breeding and week, and earlier answers with the same keys, are
     * deleted first, so the save replaces them instead of adding copies. A failing answer is
     * logged and skipped while the rest still commit. Any other exception, including a null tipo
     * or extra data, rolls back the whole write.
     */
    public void insertFormularioCompleto(FormularioCompleto formularioCompleto) {
        SQLiteDatabase database = this.getWritableDatabase(db_password);

        database.beginTransaction();
        try {

            //UPDATE PARA LA MORTANDAD
            if (formularioCompleto.getTipo().equals("MORTANDAD")) {

                // SQL "=" never matches NULL, so a missing week needs its own IS NULL clause.
                // Example: form 7, farm 3, breeding 12, no week binds ["7","3","12"]; with week 4
                // the other branch binds ["7","3","4","12"].
                if (formularioCompleto.getExtraData().getSemana() == null) {
                    database.delete(table_formulario_completo, IDFORMULARIO + "=? and " + GRANJA_ID + "=? and " + NRO_SEMANA + " is null and " + CRIANZA_ID + "=?", new String[]{String.valueOf(formularioCompleto.getFormularioId()), String.valueOf(formularioCompleto.getExtraData().getGranjaId()), String.valueOf(formularioCompleto.getExtraData().getCrianzaId())});
                } else {
                    database.delete(table_formulario_completo, IDFORMULARIO + "=? and " + GRANJA_ID + "=? and " + NRO_SEMANA + "=? and " + CRIANZA_ID + "=?", new String[]{String.valueOf(formularioCompleto.getFormularioId()), String.valueOf(formularioCompleto.getExtraData().getGranjaId()), String.valueOf(formularioCompleto.getExtraData().getSemana()), String.valueOf(formularioCompleto.getExtraData().getCrianzaId())});
                }

            }

            ContentValues values = new ContentValues();
            values.put("`" + IDFORMULARIO + "`", formularioCompleto.getFormularioId());
            // This column and the extra-data id are nullable, so a null value is stored as NULL.
            values.put("`" + IDFORMULARIOCOMPLETO + "`", formularioCompleto.getFormulariosCompletoId());
            values.put("`" + NOMBRE + "`", formularioCompleto.getName());
            values.put("`" + tipo + "`", formularioCompleto.getTipo());
            values.put("`" + FECHA + "`", formularioCompleto.getFecha());
            values.put("`" + IDEXTRADATA + "`", formularioCompleto.getExtraData().getId());
            values.put("`" + GRANJA_ID + "`", formularioCompleto.getExtraData().getGranjaId());
            values.put("`" + CRIANZA_ID + "`", formularioCompleto.getExtraData().getCrianzaId());


            // Galpon and week are left out when null so their columns stay NULL, which the IS NULL
            // lookups depend on.
            if (formularioCompleto.getExtraData().getGalponId() != null) {
                values.put("`" + GALPON_ID + "`", formularioCompleto.getExtraData().getGalponId());
            }
            if (formularioCompleto.getExtraData().getSemana() != null) {
                values.put("`" + NRO_SEMANA + "`", formularioCompleto.getExtraData().getSemana());
            }
            values.put("`" + ESTADO + "`", formularioCompleto.getEstado());


            // insert reports a rejected row through its return value instead of throwing, so such
            // a failure does not reach the catch that rolls back.
            database.insert(table_formulario_completo, null, values);


            if (formularioCompleto.getRespuestasCompletas() != null && formularioCompleto.getRespuestasCompletas().size() > 0) {
                for (RespuestaCompleta respuesta : formularioCompleto.getRespuestasCompletas()) {
                    // A per-answer try lets one bad answer fail without aborting the loop or the
                    // surrounding transaction.
                    try {


                        //UPDATE PARA LA MORTANDAD
                        if (formularioCompleto.getTipo().equals("MORTANDAD")) {

                            // Removes the earlier copy of this answer, matched on form, question,
                            // answer and mortandad id, before it is inserted again.
                            database.delete(table_respuestas_completas, IDFORMULARIO + "=? and " + preguntaId + "=? and " + respuestaId + "=? and " + ID_MORTANDAD + "=?", new String[]{String.valueOf(formularioCompleto.getFormularioId()), String.valueOf(respuesta.getPreguntaId()), String.valueOf(respuesta.getRespuestaId()), String.valueOf(respuesta.getIdMortandad())});

                        }

                        ContentValues secondValues = new ContentValues();
                        secondValues.put("`" + IDFORMULARIO + "`", formularioCompleto.getFormularioId());
                        // Stores the form's fecha on each answer;
                        // getRespuestasCompletasForFormulario and borrarFormularioCompleto later
                        // use it to find these rows.
                        secondValues.put("`" + FECHA + "`", formularioCompleto.getFecha());
                        secondValues.put("`" + preguntaId + "`", respuesta.getPreguntaId());
                        secondValues.put("`" + respuestaId + "`", respuesta.getRespuestaId());
                        secondValues.put("`" + ID_MORTANDAD + "`", respuesta.getIdMortandad());
                        secondValues.put("`" + textoLibre + "`", respuesta.getTextoLibre());
                        secondValues.put("`" + comentario + "`", respuesta.getComentario());
                        secondValues.put("`" + nombreFila + "`", respuesta.getNombreFila());


                        // insertOrThrow throws on failure, so the inner catch logs the error and
                        // the loop moves on to the next answer.
                        database.insertOrThrow(table_respuestas_completas, null, secondValues);
                    } catch (Exception e) {
                        Log.e("DATABASE HELPER", String.valueOf(e.getMessage()), e);
                    }
                }
            }
            // Reached only if no exception escaped; marking success before endTransaction makes it
            // commit the deletes and inserts.
            database.setTransactionSuccessful();
            database.endTransaction();
        } catch (Exception e) {
            Log.e("DATABASE HELPER", String.valueOf(e.getMessage()), e);
            // Without setTransactionSuccessful, endTransaction rolls back everything written since
            // beginTransaction.
            database.endTransaction();
        } finally {
            database.close();
        }
    }

    /**
     * Returns filled forms ordered by descending row id, which is the order of insertion with the
     * newest first, and without their answers. Call getFormularioCompletoWithRespuestas on a form
     * to load them. The result is empty for an empty table, and holds only the rows read so far if
     * an error stops the loop.
     */
    public List<FormularioCompleto> getFormulariosCompletos() {

        SQLiteDatabase db = this.getWritableDatabase(db_password);

        String queryGetAll = "SELECT * FROM " + table_formulario_completo + " ORDER BY id DESC";
        List<FormularioCompleto> formularios = new ArrayList<FormularioCompleto>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(queryGetAll, null);

            // On an empty result moveToFirst leaves the cursor after the last row, so the loop
            // body never runs.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                FormularioCompleto tempFormulario = new FormularioCompleto();
                tempFormulario.setFormularioId(cursor.getLong(cursor.getColumnIndex(IDFORMULARIO)));
                tempFormulario.setTipo(cursor.getString(cursor.getColumnIndex(tipo)));
                tempFormulario.setName(cursor.getString(cursor.getColumnIndex(NOMBRE)));
                tempFormulario.setEstado(cursor.getString(cursor.getColumnIndex(ESTADO)));
                tempFormulario.setFecha(cursor.getString(cursor.getColumnIndex(FECHA)));


                // A stored 0 counts as no completed-form id, so the setter is skipped and the
                // field keeps its default.
                Long tempFormularioId = cursor.getLong(cursor.getColumnIndex(IDFORMULARIOCOMPLETO));
                if (tempFormularioId > 0) {
                    tempFormulario.setFormulariosCompletoId(tempFormularioId);
                }
                Farm tempFarm = new Farm();

                // A 0 extra-data id is turned into null before being set.
                Long tempFarmId = cursor.getLong(cursor.getColumnIndex(IDEXTRADATA));
                if (tempFarmId == 0) {
                    tempFarmId = null;
                }
                tempFarm.setId(tempFarmId);

                tempFarm.setGranjaId(cursor.getLong(cursor.getColumnIndex(GRANJA_ID)));
                // Unlike the two ids above, these values are passed on as read, with no step that
                // turns 0 into null.
                tempFarm.setGalponId(cursor.getLong(cursor.getColumnIndex(GALPON_ID)));
                tempFarm.setCrianzaId(cursor.getLong(cursor.getColumnIndex(CRIANZA_ID)));
                tempFarm.setSemana(cursor.getLong(cursor.getColumnIndex(NRO_SEMANA)));


                tempFormulario.setExtraData(tempFarm);


                formularios.add(tempFormulario);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            Log.e("DATABASE HELPER", String.valueOf(e.getMessage()), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return formularios;
    }

    /**
     * Fills the given object's answers by matching formularioId and fecha, then returns that same
     * object.
     */
    public FormularioCompleto getFormularioCompletoWithRespuestas(FormularioCompleto fc) {
        fc.setRespuestaCompletas(getRespuestasCompletasForFormulario(fc.getFormularioId(), fc.getFecha()));
        return fc;
    }

    private List<RespuestaCompleta> getRespuestasCompletasForFormulario(Long formularioId, String fecha) {
        SQLiteDatabase db = this.getWritableDatabase(db_password);


        // The form id is concatenated and fecha is bound. Example: formularioId 7 gives "... WHERE
        // idFormulario = 7 AND fecha = ?" with the form's fecha as the only argument.
        String queryGetAll = "SELECT * FROM " + table_respuestas_completas + " WHERE " + IDFORMULARIO + " = " + formularioId + " AND " + FECHA + " = ?";
        List<RespuestaCompleta> respuestasCompletas = new ArrayList<RespuestaCompleta>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(queryGetAll, new String[]{fecha});

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                RespuestaCompleta tempRespuestaCompleta = new RespuestaCompleta();

                tempRespuestaCompleta.setPreguntaId(cursor.getLong(cursor.getColumnIndex(preguntaId)));
                tempRespuestaCompleta.setRespuestaId(cursor.getLong(cursor.getColumnIndex(respuestaId)));
                tempRespuestaCompleta.setTextoLibre(cursor.getString(cursor.getColumnIndex(textoLibre)));
                tempRespuestaCompleta.setComentario(cursor.getString(cursor.getColumnIndex(comentario)));
                tempRespuestaCompleta.setNombreFila(cursor.getString(cursor.getColumnIndex(nombreFila)));
                tempRespuestaCompleta.setIdMortandad(cursor.getLong(cursor.getColumnIndex(ID_MORTANDAD)));

                respuestasCompletas.add(tempRespuestaCompleta);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            Log.e("DATABASE HELPER", String.valueOf(e.getMessage()), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return respuestasCompletas;
    }

    /**
     * Deletes a filled form and its answers in one transaction, answers first. Every row sharing
     * both formularioId and fecha goes; a null fecha is bound as the text "null".
     */
    public void borrarFormularioCompleto(FormularioCompleto formularioCompleto) {

        SQLiteDatabase database = this.getWritableDatabase(db_password);

        database.beginTransaction();
        try {
            database.delete(table_respuestas_completas, IDFORMULARIO + "=? and " + FECHA + "=?", new String[]{String.valueOf(formularioCompleto.getFormularioId()), String.valueOf(formularioCompleto.getFecha())});
            database.delete(table_formulario_completo, IDFORMULARIO + "=? and " + FECHA + "=?", new String[]{String.valueOf(formularioCompleto.getFormularioId()), String.valueOf(formularioCompleto.getFecha())});
            database.setTransactionSuccessful();
            database.endTransaction();
        } catch (Exception e) {
            Log.e("DATABASE HELPER", String.valueOf(e.getMessage()), e);
            database.endTransaction();
        } finally {
            database.close();
        }
    }

    /**
     * Replaces the whole cache. Both cache tables are emptied, then each form is inserted, and its
     * answers point at the new row id. A failing form or answer is logged and skipped while the
     * rest still commit.
     */
    public void guardarFormulariosDisponibles(List<FormularioCompleto> formulariosCompleto) {
        SQLiteDatabase database = this.getWritableDatabase(db_password);
        try {

            // Both clears run before beginTransaction, as separate statements.
            database.execSQL("Delete from " + table_formularios_disponibles);
            database.execSQL("Delete from " + table_respuestas_disponibles);

            database.beginTransaction();

            for (FormularioCompleto formularioCompleto : formulariosCompleto) {
                try {

                    ContentValues values = new ContentValues();
                    values.put("`" + IDFORMULARIO + "`", formularioCompleto.getFormularioId());
                    // Falls back to the form's own id when no completed-form id is set;
                    // buscarDisponible later reads this column back as the completed-form id.
                    values.put("`" + IDFORMULARIOCOMPLETO + "`", formularioCompleto.getFormulariosCompletoId() != null ? formularioCompleto.getFormulariosCompletoId() : formularioCompleto.getId());
                    values.put("`" + FECHA + "`", formularioCompleto.getFecha());
                    values.put("`" + IDEXTRADATA + "`", formularioCompleto.getExtraData().getId());
                    values.put("`" + GRANJA_ID + "`", formularioCompleto.getExtraData().getGranjaId());
                    values.put("`" + CRIANZA_ID + "`", formularioCompleto.getExtraData().getCrianzaId());


                    if (formularioCompleto.getExtraData().getGalponId() != null) {
                        values.put("`" + GALPON_ID + "`", formularioCompleto.getExtraData().getGalponId());
                    }
                    if (formularioCompleto.getExtraData().getSemana() != null) {
                        values.put("`" + NRO_SEMANA + "`", formularioCompleto.getExtraData().getSemana());
                    }


                    // The new row id returned here is the link stored in each answer below.
                    Long insertedForm = database.insert(table_formularios_disponibles, null, values);


                    if (formularioCompleto.getRespuestasCompletas() != null && formularioCompleto.getRespuestasCompletas().size() > 0) {
                        for (RespuestaCompleta respuesta : formularioCompleto.getRespuestasCompletas()) {
                            try {

                                ContentValues secondValues = new ContentValues();
                                secondValues.put("`" + IDFORMULARIO + "`", formularioCompleto.getFormularioId());
                                secondValues.put("`" + IDFORMULARIO_INDB + "`", insertedForm);
                                secondValues.put("`" + preguntaId + "`", respuesta.getPreguntaId());
                                secondValues.put("`" + respuestaId + "`", respuesta.getRespuestaId());
                                secondValues.put("`" + ID_MORTANDAD + "`", respuesta.getIdMortandad());
                                secondValues.put("`" + textoLibre + "`", respuesta.getTextoLibre());
                                secondValues.put("`" + comentario + "`", respuesta.getComentario());
                                secondValues.put("`" + nombreFila + "`", respuesta.getNombreFila());

                                database.insertOrThrow(table_respuestas_disponibles, null, secondValues);
                            } catch (Exception e) {
                                // Answer failures are printed rather than logged, and the loop
                                // continues with the next answer.
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    // A failure on one form skips that form and any of its answers not yet
                    // written; later forms are still saved.
                    Log.e("DATABASE HELPER", String.valueOf(e.getMessage()), e);
                }
            }
            database.setTransactionSuccessful();
            database.endTransaction();
        } catch (Exception e) {
            Log.e("DATABASE HELPER", String.valueOf(e.getMessage()), e);
            database.endTransaction();
        } finally {
            database.close();
        }
    }

    /**
     * Adds one form to the cache. With isUpdate true it first removes the first cached row
     * matching form, farm, breeding and week, along with that row's answers, so the net effect is
     * a replace. With isUpdate false it only appends, even if a matching row already exists.
     */
    public void guardarFormularioDisponible(FormularioCompleto formularioCompleto, boolean isUpdate) {
        SQLiteDatabase database = this.getWritableDatabase(db_password);
        Cursor c = null;
        try {


            database.beginTransaction();

            if (isUpdate) {
                // Built by concatenation but used only when the week is non-null. Example: form 7,
                // farm 3, breeding 12, week 4 gives "... idFormulario = 7 AND farmId = 3 AND
                // breedingId = 12 AND semana = 4".
                String query = "SELECT * FROM " + table_formularios_disponibles + " WHERE " + IDFORMULARIO + " = " + formularioCompleto.getFormularioId() + " AND " + GRANJA_ID + " = " + formularioCompleto.getExtraData().getGranjaId() + " AND " + CRIANZA_ID + " = " + formularioCompleto.getExtraData().getCrianzaId() + " AND " + NRO_SEMANA + " = " + formularioCompleto.getExtraData().getSemana();
                List<FormularioCompleto> formulariosCompleto = new ArrayList<FormularioCompleto>();


                // A null week is looked up with IS NULL and bound arguments, because "= null"
                // matches no row.
                if (formularioCompleto.getExtraData().getSemana() == null) {
                    c = database.rawQuery("SELECT * FROM " + table_formularios_disponibles + " WHERE " + IDFORMULARIO + " = ? AND " + GRANJA_ID + " = ? AND " + CRIANZA_ID + " = ? AND " + NRO_SEMANA + " IS NULL", new String[]{String.valueOf(formularioCompleto.getFormularioId()), String.valueOf(formularioCompleto.getExtraData().getGranjaId()), String.valueOf(formularioCompleto.getExtraData().getCrianzaId())});
                } else {
                    c = database.rawQuery(query, null);
                }

                // Only the first matching row's id is taken; it is null when nothing matches.
                Long tempFormularioId = c.moveToFirst() ? c.getLong(c.getColumnIndex(id)) : null;
                // A row id of 0 is treated the same as no match.
                if (tempFormularioId != null && !tempFormularioId.equals(0L)) {
                    database.delete(table_formularios_disponibles, id + "=?", new String[]{String.valueOf(tempFormularioId)});
                    // Answers are removed through their link to the deleted row id, so none are
                    // left pointing at a row that no longer exists.
                    database.delete(table_respuestas_disponibles, IDFORMULARIO_INDB + "=?", new String[]{String.valueOf(tempFormularioId)});
                }
            }


            ContentValues values = new ContentValues();
            values.put("`" + IDFORMULARIO + "`", formularioCompleto.getFormularioId());
            values.put("`" + IDFORMULARIOCOMPLETO + "`", formularioCompleto.getFormulariosCompletoId() != null ? formularioCompleto.getFormulariosCompletoId() : formularioCompleto.getId());
            values.put("`" + FECHA + "`", formularioCompleto.getFecha());
            values.put("`" + IDEXTRADATA + "`", formularioCompleto.getExtraData().getId());
            values.put("`" + GRANJA_ID + "`", formularioCompleto.getExtraData().getGranjaId());
            values.put("`" + CRIANZA_ID + "`", formularioCompleto.getExtraData().getCrianzaId());


            if (formularioCompleto.getExtraData().getGalponId() != null) {
                values.put("`" + GALPON_ID + "`", formularioCompleto.getExtraData().getGalponId());
            }
            if (formularioCompleto.getExtraData().getSemana() != null) {
                values.put("`" + NRO_SEMANA + "`", formularioCompleto.getExtraData().getSemana());
            }


            // The row id of the inserted cache row is stored in each answer below, just as
            // guardarFormulariosDisponibles does.
            Long insertedForm = database.insert(table_formularios_disponibles, null, values);


            if (formularioCompleto.getRespuestasCompletas() != null && formularioCompleto.getRespuestasCompletas().size() > 0) {
                for (RespuestaCompleta respuesta : formularioCompleto.getRespuestasCompletas()) {
                    try {

                        ContentValues secondValues = new ContentValues();
                        secondValues.put("`" + IDFORMULARIO + "`", formularioCompleto.getFormularioId());
                        secondValues.put("`" + IDFORMULARIO_INDB + "`", insertedForm);
                        secondValues.put("`" + preguntaId + "`", respuesta.getPreguntaId());
                        secondValues.put("`" + respuestaId + "`", respuesta.getRespuestaId());
                        secondValues.put("`" + ID_MORTANDAD + "`", respuesta.getIdMortandad());
                        secondValues.put("`" + textoLibre + "`", respuesta.getTextoLibre());
                        secondValues.put("`" + comentario + "`", respuesta.getComentario());
                        secondValues.put("`" + nombreFila + "`", respuesta.getNombreFila());

                        database.insertOrThrow(table_respuestas_disponibles, null, secondValues);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            database.setTransactionSuccessful();
            database.endTransaction();
            // The lookup cursor is closed after the transaction ends, in both the success path and
            // the error path.
            if (c != null)
                c.close();
        } catch (Exception e) {
            Log.e("DATABASE HELPER", String.valueOf(e.getMessage()), e);
            database.endTransaction();
            if (c != null)
                c.close();
        } finally {
            database.close();
        }
    }


    /**
     * Finds a cached form by form id, farm, breeding and week, where a null week matches NULL. It
     * returns the first match with its answers, or null when nothing matches or an error occurs.
     */
    public FormularioCompleto buscarDisponible(Long idForm, Long farmId, Long breedingId, Long nroWeek) {
        SQLiteDatabase db = this.getWritableDatabase(db_password);

        // Used only when nroWeek is non-null. Example: 7, 3, 12, 4 gives "... idFormulario = 7 AND
        // farmId = 3 AND breedingId = 12 AND semana = 4".
        String queryGetAll = "SELECT * FROM " + table_formularios_disponibles + " WHERE " + IDFORMULARIO + " = " + idForm + " AND " + GRANJA_ID + " = " + farmId + " AND " + CRIANZA_ID + " = " + breedingId + " AND " + NRO_SEMANA + " = " + nroWeek;
        List<FormularioCompleto> formulariosCompleto = new ArrayList<FormularioCompleto>();
        FormularioCompleto formulario = null;
        Cursor cursor = null;
        try {
            if (nroWeek == null) {
                cursor = db.rawQuery("SELECT * FROM " + table_formularios_disponibles + " WHERE " + IDFORMULARIO + " = ? AND " + GRANJA_ID + " = ? AND " + CRIANZA_ID + " = ? AND " + NRO_SEMANA + " IS NULL", new String[]{String.valueOf(idForm), String.valueOf(farmId), String.valueOf(breedingId)});
            } else {
                cursor = db.rawQuery(queryGetAll, null);
            }

            // On no match the cursor stays after the last row, the if below is skipped, and null
            // is returned.
            cursor.moveToFirst();

            if (!cursor.isAfterLast()) {
                formulario = new FormularioCompleto();
                formulario.setFormularioId(cursor.getLong(cursor.getColumnIndex(IDFORMULARIO)));
                formulario.setFecha(cursor.getString(cursor.getColumnIndex(FECHA)));

                // A value of 0 means no completed-form id, so the setter is called only for
                // positive values.
                Long tempFormularioId = cursor.getLong(cursor.getColumnIndex(IDFORMULARIOCOMPLETO));
                if (tempFormularioId > 0) {
                    formulario.setFormulariosCompletoId(tempFormularioId);
                }
                Farm tempFarm = new Farm();
                Long tempFarmId = cursor.getLong(cursor.getColumnIndex(IDEXTRADATA));

                // A 0 extra-data id becomes null, the same rule getFormulariosCompletos applies.
                if (tempFarmId != 0) {
                    tempFarm.setId(tempFarmId);
                } else {
                    tempFarm.setId(null);
                }
                tempFarmId = cursor.getLong(cursor.getColumnIndex(GRANJA_ID));
                tempFarm.setGranjaId(tempFarmId);
                tempFarm.setCrianzaId(cursor.getLong(cursor.getColumnIndex(CRIANZA_ID)));
                tempFarm.setSemana(cursor.getLong(cursor.getColumnIndex(NRO_SEMANA)));


                formulario.setExtraData(tempFarm);

                // Answers are loaded through this row's own id, which is the link the guardar
                // methods write into idFormularioInDB.
                List<RespuestaCompleta> respuestasCompletas = buscarRespuestasDisponible(cursor.getLong(cursor.getColumnIndex(id)));

                formulario.setRespuestaCompletas(respuestasCompletas);
            }

        } catch (Exception e) {
            Log.e("DATABASE HELPER", String.valueOf(e.getMessage()), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return formulario;
    }

    /**
     * Returns every cached answer whose idFormularioInDB equals ids, or an empty list when none
     * match or an error occurs.
     */
    private List<RespuestaCompleta> buscarRespuestasDisponible(Long ids) {
        SQLiteDatabase db = this.getWritableDatabase(db_password);


        // Example: ids 15 gives "SELECT * FROM respuestas_disponibles WHERE idFormularioInDB =
        // 15".
        String queryGetAll = "SELECT * FROM " + table_respuestas_disponibles + " WHERE " + IDFORMULARIO_INDB + " = " + ids;
        List<RespuestaCompleta> respuestas = new ArrayList<RespuestaCompleta>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(queryGetAll, null);

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                RespuestaCompleta tempRespuesta = new RespuestaCompleta();


                tempRespuesta.setPreguntaId(cursor.getLong(cursor.getColumnIndex(preguntaId)));
                tempRespuesta.setRespuestaId(cursor.getLong(cursor.getColumnIndex(respuestaId)));
                tempRespuesta.setTextoLibre(cursor.getString(cursor.getColumnIndex(textoLibre)));
                tempRespuesta.setComentario(cursor.getString(cursor.getColumnIndex(comentario)));
                tempRespuesta.setNombreFila(cursor.getString(cursor.getColumnIndex(nombreFila)));
                tempRespuesta.setIdMortandad(cursor.getLong(cursor.getColumnIndex(ID_MORTANDAD)));

                respuestas.add(tempRespuesta);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            Log.e("DATABASE HELPER", String.valueOf(e.getMessage()), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return respuestas;
    }


    /**
     * Marks every PENDIENTE filled form as ENVIADO in a single update; rows in any other state are
     * left unchanged.
     */
    public void setAllQuestionarySended() {

        SQLiteDatabase database = this.getWritableDatabase(db_password);
        try {
            ContentValues cv = new ContentValues();
            // The key is the bare column name, not the backtick-quoted form the insert methods
            // use.
            cv.put(ESTADO, Strings.ENVIADO.toString());

            database.beginTransaction();
            database.update(table_formulario_completo, cv, ESTADO + " = ?", new String[]{Strings.PENDIENTE.toString()});

            database.setTransactionSuccessful();
            database.endTransaction();
        } catch (Exception e) {
            Log.e("DATABASE HELPER", String.valueOf(e.getMessage()), e);
        } finally {
            database.close();
        }
    }

    /**
     * Sets PENDIENTE on filled forms chosen by fecha alone, whatever their form id.
     */
    public void updateQuestionaryPending(FormularioCompleto formularioCompleto) {

        SQLiteDatabase database = this.getWritableDatabase(db_password);
        try {
            ContentValues cv = new ContentValues();
            cv.put(ESTADO, Strings.PENDIENTE.toString());

            database.beginTransaction();
            // If two filled forms share the same fecha, both of them change state.
            database.update(table_formulario_completo, cv, FECHA + " = ?", new String[]{formularioCompleto.getFecha()});

            database.setTransactionSuccessful();
            database.endTransaction();
        } catch (Exception e) {
            Log.e("DATABASE HELPER", String.valueOf(e.getMessage()), e);
        } finally {
            database.close();
        }
    }


    /**
     * Empties all four tables without a transaction or a catch. An exception reaches the caller
     * after finally closes the database, and any tables already cleared stay empty.
     */
    public void deleteAllQuestionaries() {

        final SQLiteDatabase db = this.getWritableDatabase(db_password);
        try {
            db.execSQL("Delete from " + table_formulario_completo);
            db.execSQL("Delete from " + table_respuestas_completas);

            db.execSQL("Delete from " + table_formularios_disponibles);
            db.execSQL("Delete from " + table_respuestas_disponibles);
        } finally {
            db.close();
        }
    }


}
