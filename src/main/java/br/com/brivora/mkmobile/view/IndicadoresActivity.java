/*
 * Shows the logged-in seller's sales goal figures for a month picked from a spinner holding the
 * current month and the two before it. Selecting a month turns its name back into a month number,
 * picks the year (the previous one if that month is later than the current month), and reads the
 * seller's Meta records for that year and month through MetaDao. onCreate also reads the current
 * month's records once. The toolbar's up arrow acts as the back button.
 */
package br.com.brivora.mkmobile.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import br.com.brivora.mkmobile.model.dao.MetaDao;
import br.com.brivora.mkmobile.model.domain.Meta;
import br.com.brivora.mkmobile.util.Session;
import br.com.rksoftware.mastermobile.R;

import java.util.Calendar;

public class IndicadoresActivity extends BaseActivity {

    protected Spinner mesSpinner;
    ArrayAdapter<String> mesAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_indicadores);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        if (toolbar != null) {
            IndicadoresActivity activity = this;
            toolbar.setNavigationOnClickListener(view -> activity.onNavigationClick(view));
        }

        // Indexed by Calendar.MONTH, which runs from 0 for January to 11 for December.
        String[] meses = {"Janeiro", "Fevereiro", "Março", "Abril", "Maio", "Junho", "Julho", "Agosto", "Setembro", "Outubro", "Novembro", "Dezembro"};

        // Current month and the two before it
        Calendar c = Calendar.getInstance();
        // Calendar.add rolls over into the previous year, so in January the three entries are
        // Janeiro, Dezembro and Novembro.
        String mes1 = meses[c.get(Calendar.MONTH)];
        c.add(Calendar.MONTH, -1);
        String mes2 = meses[c.get(Calendar.MONTH)];
        c.add(Calendar.MONTH, -1);
        String mes3 = meses[c.get(Calendar.MONTH)];

        mesSpinner = findViewById(R.id.spMes);
        // The spinner shows only these three names, newest first, so the first item is the current
        // month.
        mesAdapter = new ArrayAdapter<String>(this,R.layout.spinner_item, new String[] {mes1, mes2, mes3});
        mesAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        mesSpinner.setAdapter(mesAdapter);

        mesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                int mes;

                // The month is recovered from the displayed name, so these labels must stay
                // identical to the meses array; an unknown name gives 0.
                switch (adapterView.getItemAtPosition(i).toString()) {
                    case "Janeiro":
                        mes = 1;
                        break;
                    case "Fevereiro":
                        mes = 2;
                        break;
                    case "Março":
                        mes = 3;
                        break;
                    case "Abril":
                        mes = 4;
                        break;
                    case "Maio":
                        mes = 5;
                        break;
                    case "Junho":
                        mes = 6;
                        break;
                    case "Julho":
                        mes = 7;
                        break;
                    case "Agosto":
                        mes = 8;
                        break;
                    case "Setembro":
                        mes = 9;
                        break;
                    case "Outubro":
                        mes = 10;
                        break;
                    case "Novembro":
                        mes = 11;
                        break;
                    case "Dezembro":
                        mes = 12;
                        break;
                    default:
                        mes = 0;
                        break;
                }
                Calendar c = Calendar.getInstance();
                // A selected month later than the current one belongs to last year. In February
                // (current month 2), choosing Dezembro (12) moves the calendar back one year.
                if (mes > c.get(Calendar.MONTH) + 1)
                    c.add(Calendar.YEAR, -1);

                // Goals of the seller for the selected month, keyed as yyyyMM
                float valor = 0F;
                float sum = 0F;
                // The key is the year followed by a two-digit month, so year Y with month 3
                // becomes the integer Y followed by 03. Each non-null record overwrites sum and
                // valor, so the last record returned supplies both values.
                for (Meta m : new MetaDao().findByVendedorAndMonth(Session.getUsuario().seller, Integer.valueOf(c.get(Calendar.YEAR) + "" + (mes < 10 ? "0" + String.valueOf(mes) : String.valueOf(mes))))) {
                    if (m != null) {
                        if (m.meta != null)
                            sum = Float.valueOf(String.valueOf(m.meta));
                        if (m.valor != null)
                            valor = Float.valueOf(String.valueOf(m.valor));
                    }
                }

                new MetaDao().findByVendedorAndMonth(Session.getUsuario().seller, Integer.valueOf(c.get(Calendar.YEAR) + "" + (mes < 10 ? "0" + String.valueOf(mes) : String.valueOf(mes)))).size();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Goals of the seller for the current month, keyed as yyyyMM
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1 to get 1 to 12 for the key.
        int mes = calendar.get(Calendar.MONTH) + 1;
        float totalMeta = 0;
        float valor = 0F;
        // Uses the same key format and overwrite rule as the spinner listener, for the current
        // month and year.
        for (Meta m : new MetaDao().findByVendedorAndMonth(Session.getUsuario().seller, Integer.valueOf(calendar.get(Calendar.YEAR) + "" + (mes < 10 ? "0" + String.valueOf(mes) : String.valueOf(mes))))) {
            if (m != null) {
                if (m.meta != null)
                    totalMeta = Float.valueOf(String.valueOf(m.meta));
                if (m.valor != null)
                    valor = Float.valueOf(String.valueOf(m.valor));
            }
        }

        new MetaDao().findByVendedorAndMonth(Session.getUsuario().seller, Integer.valueOf(calendar.get(Calendar.YEAR) + "" + mes)).size();
    }

    /**
     * The toolbar navigation arrow behaves like the back button.
     */
    private void onNavigationClick(View v) {
        onBackPressed();
    }
}
