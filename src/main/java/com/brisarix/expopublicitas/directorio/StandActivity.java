package com.brisarix.expopublicitas.directorio;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.brisarix.expopublicitas.R;
import com.brisarix.expopublicitas.util.Utils;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Activity que muestra los detalles de un stand especifico
 */
public class StandActivity extends ActionBarActivity {

    // Constantes
    public static final String EXTRA_ID_STAND = "EXTRA_ID_STAND";
    private final String KEY_ID_NOMBRE = "nombre";
    private final String KEY_ID_NUMERO = "numero";
    private final String KEY_ID_PABELLON = "pabellon";
    private final String KEY_ID_QR_ID = "idQR";
    private final String KEY_ID_LOGO = "logo";
    private final String KEY_ID_CONTACTO = "contacto";
    private final String KEY_ID_WEB = "web";
    private final String KEY_ID_GIRO = "giro";
    private final String TAG = "Stands";
    // Vistas
    private TextView tvNombre;
    private TextView tvNumeroStand;
    private TextView tvPabellon;
    private TextView tvContacto;
    private TextView tvGiro;
    private TextView tvNoContent;
    private ImageView ivLogo;
    private EditText etComments;
    // Variables
    private Stand stand;
    private String strPrevComments = "";

    /**
     * The Stand is created up front so its numero can be set from the intent before any query
     * runs; the null checks on stand in the click handlers never fail in this class.
     */
    public StandActivity() {
        stand = new Stand();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stand);
        setupActionBar();

        // Asignar las vistas
        ivLogo = (ImageView) findViewById(R.id.ivLogo);
        tvNombre = (TextView) findViewById(R.id.tvNombre);
        tvNumeroStand = (TextView) findViewById(R.id.tvNumeroStand);
        tvPabellon = (TextView) findViewById(R.id.tvPabellon);
        tvContacto = (TextView) findViewById(R.id.tvContacto);
        tvGiro = (TextView) findViewById(R.id.tvGiro);
        tvNoContent = (TextView) findViewById(R.id.tvNoContent);
        etComments = (EditText) findViewById(R.id.etComments);

        // Cambiar la fuente de las vistas
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeueLight.ttf");
        tvNombre.setTypeface(typeface);
        tvNumeroStand.setTypeface(typeface);
        tvPabellon.setTypeface(typeface);
        tvContacto.setTypeface(typeface);
        tvGiro.setTypeface(typeface);
        etComments.setTypeface(typeface);
        tvNoContent.setTypeface(typeface);

        // Obtener el id del stand
        stand.setNumero(getIntent().getStringExtra(EXTRA_ID_STAND));
        Log.i(TAG, "strIdStand = " + stand.getNumero());

        // Revisar si se tiene acceso a Internet
        if(!Utils.isThisDeviceOnline(StandActivity.this)) {
            // El dispositivo no tiene acceso a Internet, mostrar mensaje y ocultar el contenido
            tvNoContent.setVisibility(View.VISIBLE);
            tvNoContent.setText(R.string.error_network);
            findViewById(R.id.svContent).setVisibility(View.GONE);
        }

        // Crear un query para obtener los datos del Stand
        ParseQuery<ParseObject> query = new ParseQuery<ParseObject>("Stand");
        query.whereEqualTo(KEY_ID_NUMERO, stand.getNumero());

        // Revisar si el query tiene datos guardados en el dispositivo
        // y no mostrar la barra de progreso
        if(!query.hasCachedResult()) {
            // Mostrar la barra de progreso
            findViewById(R.id.progressBar1).setVisibility(View.VISIBLE);
        }

        // Revisar si es favorito
        if(_isFavorite()) {
            _changeIconFavorite(true);
            // Obtener el comentario
            strPrevComments = _getComment();
            // strPrevComments records the loaded comment so _updateComment writes only when the
            // text changed.
            etComments.setText(strPrevComments);
        } else {
            _changeIconFavorite(false);
        }

        // Definir la politica de cache
        query.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ELSE_CACHE);

        // Realizar la consulta
        query.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> resulstList, ParseException e) {
                // Ocultar la progress bar
                findViewById(R.id.progressBar1).setVisibility(View.INVISIBLE);
                if(e == null) {
                    // Revisar si se encontro algo
                    if(resulstList != null && resulstList.size() > 0) {
                        Log.i(TAG, "list.size = " + resulstList.size());
                        // Obtener el objeto
                        ParseObject item = resulstList.get(0);
                        // Asignar los campos
                        stand.setNombre(item.getString(KEY_ID_NOMBRE));
                        // numero is overwritten with the server value, which later becomes the
                        // preferences key.
                        stand.setNumero(item.getString(KEY_ID_NUMERO));
                        stand.setPabellon(item.getString(KEY_ID_PABELLON));
                        stand.setIdQR(item.getString(KEY_ID_QR_ID));
                        stand.setContacto(item.getString(KEY_ID_CONTACTO));
                        stand.setWeb(item.getString(KEY_ID_WEB));
                        stand.setGiro(item.getString(KEY_ID_GIRO));
                        // Asignar a las vistas
                        tvNombre.setText(stand.getNombre());
                        tvNumeroStand.setText(stand.getNumero());
                        tvPabellon.setText(stand.getPabellon());
                        tvContacto.setText(stand.getContacto());
                        tvGiro.setText(stand.getGiro());
                        // Revisar si tiene un logotipo
                        if(item.containsKey(KEY_ID_LOGO)) {
                            ParseFile file = (ParseFile) item.get(KEY_ID_LOGO);
                            // Revisar si es null (de esta forma es false)
                            if(file != null) {
                                // Obtener la URL del archivo y asignarlo al logo del stand
                                stand.setLogo(file.getUrl());
                                // Descargar la imagen
                                UrlImageViewHelper.setUrlDrawable(StandActivity.this.ivLogo,
                                        stand.getLogo(), null, TimeUnit.DAYS.toMillis(7));
                            }
                        }
                        // Mostrar el contenido
                        _showContent();
                    } else {
                        // Mostrar mensaje de que no se tiene contenido
                        tvNoContent.setText(R.string.no_content);
                        _showNoContent();
                    }
                } else {
                    // Mostrar mensaje de error
                    tvNoContent.setText(R.string.error_something_went_wrong);
                    // Mostrar mensaje de error
                    _showNoContent();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The comment is saved after the superclass handles back; the EditText is still readable
        // at that point.
        super.onBackPressed();
        if(_isFavorite()) {
            _updateComment();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(_isFavorite()) {
            _updateComment();
        }
        return super.onOptionsItemSelected(item);
    }

	/**
	 * Metodo que abre el cliente de correo para enviar un correo. Obtiene
	 * la cuenta de correo del stand. Muestra un mensaje indicando si no se
	 * tienen clientes de e-mail instalados.
	 * 
	 * @param view Referencia al boton Enviar correo.
	 */
	public void onClickSendMail(View view) {
        // contacto is null until the query returns, so before loading the user gets a "not ready"
        // message instead of a chooser.
        if(stand != null && stand.getContacto() != null) {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("message/rfc822");
            i.putExtra(Intent.EXTRA_EMAIL, new String[] { stand.getContacto() });
            i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.expopublicitas_2015));
            // The chooser throws ActivityNotFoundException if no app handles message/rfc822.
            try {
                startActivity(Intent.createChooser(i, getString(R.string.email_send)));
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(this, getString(R.string.email_no_clients_installed), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, getString(R.string.email_no_ready), Toast.LENGTH_SHORT).show();
        }
	}

    /**
     * Metodo que agrega o remueve el stand como favorito del callback onClick
     * del boton de Favorito
     *
     * @param view Referencia al boton Agregar favorito
     */
    public void onClickFavorite(View view) {
        if(stand != null) {
            // Removing asks for confirmation; adding takes effect immediately.
            if(_isFavorite()) {
                // Revisar si desea eliminar el favorito
                new AlertDialog.Builder(this)
                        .setMessage(getResources().getString(R.string.comment_remove_are_you_sure))
                        .setTitle(getResources().getString(R.string.title_activity_stand))
                        .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                            public void onClick (DialogInterface dialog, int which) {
                                _removeFavorite();
                                // Borrar el comentario
                                etComments.setText("");
                            }
                        })
                        .setNegativeButton(getResources().getString(R.string.no), null)
                        .show();
            } else {
                _addFavorite();
            }
        } else {
            Toast.makeText(this, getString(R.string.error_something_went_wrong), Toast.LENGTH_SHORT).show();
        }
    }

    /**
	 * Definir configuracion para la action bar
	 */
	private void setupActionBar() {
		// Asignar el logotipo
		getSupportActionBar().setIcon(getResources().getDrawable(R.drawable.header_main));
		// Modificar el color del fondo de la action bar
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.bg_action_bar)));
	}

    /**
     * Metodo que configura la vista para que solo muestre el mensaje indicando
     * que no se tiene contenido
     */
    private void _showNoContent() {
        // Ocultar la scroll view
        findViewById(R.id.svContent).setVisibility(View.GONE);
        // Ocultar la barra inferior
        findViewById(R.id.bottomBar).setVisibility(View.GONE);
        // Mostrar textv view con mensaje
        tvNoContent.setVisibility(View.VISIBLE);
    }

    /**
     * Mostrar el contenido
     */
    private void _showContent() {
        // Mostrar contenido
        findViewById(R.id.svContent).setVisibility(View.VISIBLE);
        // Mostrar la barra inferior
        findViewById(R.id.bottomBar).setVisibility(View.VISIBLE);
        // Ocultar mensaje
        tvNoContent.setVisibility(View.GONE);
    }

    /**
     * Metodo que indica si el Stand ya esta en la lista de favoritos
     * @return true si ya esta agregado, false en caso contrario
     */
    private boolean _isFavorite() {
        // Membership depends only on the key being present, not on the stored value.
        SharedPreferences settings = getSharedPreferences(Utils.PREFS_FAVORITOS, MODE_PRIVATE);
        // Revisar si la key esta entre los objetos
        if(settings.contains(stand.getNumero())) {
            return true;
        }
        // No se encontro
        return false;
    }

    /**
     * Metodo que agrega un stand a la lista de favoritos.
     * Muestra un mensaje indicando que se agrego correctamente.
     */
    private void _addFavorite() {
        SharedPreferences settings = getSharedPreferences(Utils.PREFS_FAVORITOS, MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // Poner la kvp. Se pone numero -> nombre para poder obtener facilmente todos los
        // nombres de las empresas al mostrar la lista de favoritos
        editor.putString(stand.getNumero(), stand.getNombre());
        // Confirmar cambios
        if(editor.commit()) {
            // Exito al agregar el stand
            _changeIconFavorite(true);
            // Agregar el comentario
            _addFavoriteComment();
            // Mostrar mensaje
            new AlertDialog.Builder(this)
                    .setMessage(getResources().getString(R.string.stand_favorite_added_succesful))
                    .setTitle(getResources().getString(R.string.title_activity_stand))
                    .show();
        }
    }

    /**
     * Metodo que remueve el item de Favoritos. No muestra mensajes.
     */
    private void _removeFavorite() {
        SharedPreferences settings = getSharedPreferences(Utils.PREFS_FAVORITOS, MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // Remover
        editor.remove(stand.getNumero());
        // Confirmar los cambios
        if(editor.commit()) {
            // Se removio exitosamente
            _changeIconFavorite(false);
            // Borrar el comentario
            _removeFavoriteComment();
        }
    }

    /**
     * Cambia el icono de favorito de acuerdo al valor dado
     * @param favorite true si el stand es favorito, false en caso contrario
     */
    private void _changeIconFavorite(boolean favorite) {
        // Cambiar el icono
        if(favorite) {
            ((ImageView) findViewById(R.id.ivFav)).setImageDrawable(getResources().getDrawable(R.drawable.icono_favorito_eliminar));
        } else {
            ((ImageView) findViewById(R.id.ivFav)).setImageDrawable(getResources().getDrawable(R.drawable.icono_favorito));
        }
    }

    /**
     * Metodo que agrega el comentario de un stand favorito
     */
    private void _addFavoriteComment() {
        // Agrega el comentario a una lista diferente
        SharedPreferences settings = getSharedPreferences(Utils.PREFS_FAVORITOS_COMENTARIOS, MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // The current text is written even when empty, so an empty string is a stored comment.
        editor.putString(stand.getNumero(), etComments.getText().toString());
        if(editor.commit()) {
            // Se agrego exitosamente
            _changeIconFavorite(true);
        }
    }

    /**
     * Eliminar un comentario de una empresa que se encuentra entre los favoritos
     */
    private void _removeFavoriteComment() {
        // Lista de comentarios
        SharedPreferences settings = getSharedPreferences(Utils.PREFS_FAVORITOS_COMENTARIOS, MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // Remodver
        editor.remove(stand.getNumero());
        // Confirmar los cambios
        if(editor.commit()) {
            // Se removio exitosamente
            _changeIconFavorite(false);
        }
    }

    /**
     * Obtener el comentario almacenado para este stand
     * @return El valor guardado o la cadena vacia
     */
    private String _getComment() {
        // Lista de comentarios
        SharedPreferences settings = getSharedPreferences(Utils.PREFS_FAVORITOS_COMENTARIOS, MODE_PRIVATE);
        return settings.getString(stand.getNumero(), "");
    }

    /**
     * Actualiza el comentario ya existene
     */
    private void _updateComment() {
        // Agregar el comentario si es que cambio
        String currentComment = etComments.getText().toString();
        // Revisar si coincide con el anterior
        if(!currentComment.equals(strPrevComments)) {
            // Actualizar
            _addFavoriteComment();
        }
    }

}
