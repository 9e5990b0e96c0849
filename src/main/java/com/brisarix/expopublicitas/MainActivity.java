/*
 * Hosts every screen of the app in R.id.content_frame under a navigation drawer. Taps on the
 * drawer list go to selectItem, which builds the matching fragment and swaps it in. It then
 * records the selected row in MenuAdapter so the icons redraw, and closes the drawer.
 * ActionBarDrawerToggle ties the action bar's home button to the drawer; it needs syncState after
 * restore and sees every options item first.
 */
package com.brisarix.expopublicitas;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brisarix.expopublicitas.conferencias.ConferenciasFragment;
import com.brisarix.expopublicitas.directorio.PabellonesFragment;
import com.brisarix.expopublicitas.facebook.FacebookFragment;
import com.brisarix.expopublicitas.favoritos.FavoritosFragment;
import com.brisarix.expopublicitas.main.QuienesSomosFragment;
import com.brisarix.expopublicitas.patrocinadores.PatrocinadoresFragment;
import com.brisarix.expopublicitas.patrocinadores.WebFragment;
import com.brisarix.expopublicitas.plano.PlanoFragment;
import com.brisarix.expopublicitas.qrcode.QRCodeFragment;

/**
 * Start of the app: a slide menu whose entries 1 to 11 open each screen, beginning with the info
 * screen.
 */
public class MainActivity extends ActionBarActivity {

    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    private MenuAdapter mMenuAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setupActionBar();

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        // The adapter gets the whole menu string array, so list positions match the cases in
        // selectItem, with position 0 as the header row.
        mMenuAdapter = new MenuAdapter(this, getResources().getStringArray(R.array.menu));
        mDrawerList.setAdapter(mMenuAdapter);
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }
        });

        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.app_name, R.string.app_name);
        mDrawerLayout.addDrawerListener(mDrawerToggle);

        // Only a fresh start opens entry 1. After recreation the fragment manager has already
        // restored the fragment that was showing, and selecting again would replace it.
        if (savedInstanceState == null) {
            selectItem(1);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate's state has been restored, so the drawer indicator matches whether
        // the drawer is open.
        mDrawerToggle.syncState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle claims home-button taps to open or close the drawer; other items fall through
        // to the default handling.
        return mDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    /**
     * Opens the screen of a menu entry and marks the entry selected; row 0, the header, opens
     * nothing.
     */
    private void selectItem(int position) {
        Fragment fragment;
        switch (position) {
            case 1: fragment = new QuienesSomosFragment(); break;
            case 2: fragment = webFragment(R.string.url_ubicacion); break;
            case 3: fragment = webFragment(R.string.url_registro); break;
            case 4: fragment = new PabellonesFragment(); break;
            case 5: fragment = new PlanoFragment(); break;
            case 6: fragment = new FavoritosFragment(); break;
            case 7: fragment = new ConferenciasFragment(); break;
            case 8: fragment = new QRCodeFragment(); break;
            case 9: fragment = new FacebookFragment(); break;
            case 10: fragment = webFragment(R.string.url_twitter); break;
            case 11: fragment = new PatrocinadoresFragment(); break;
            default: return;
        }
        // replace drops whatever fragment was in content_frame, and nothing is added to the back
        // stack, so Back does not return to the previous menu screen.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
        mMenuAdapter.setCurrentItemSelected(position);
        // notifyDataSetChanged makes the list rebuild its rows. The new selection then shows its
        // pressed icon and the old one its normal icon.
        mMenuAdapter.notifyDataSetChanged();
        mDrawerLayout.closeDrawer(mDrawerList);
    }

    /**
     * Builds the WebFragment shared by entries 2, 3 and 10. The URL comes from a string resource
     * and is set before the fragment is committed.
     */
    private WebFragment webFragment(int urlResId) {
        WebFragment fragment = new WebFragment();
        fragment.setURL(getString(urlResId));
        return fragment;
    }

    /**
     * Definir configuracion para la action bar
     */
    private void setupActionBar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setIcon(getResources().getDrawable(R.drawable.header_main));
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.bg_action_bar)));
    }
}
