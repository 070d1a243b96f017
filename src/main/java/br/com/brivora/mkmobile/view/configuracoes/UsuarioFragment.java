/*
 * Shows the signed-in user's settings screen: a list of the system modules the user may access and
 * three read-only checkboxes. The view is inflated and a PreferenciasPresenter is built around
 * this fragment. A BaseAsyncTask then queries modulosSistema for the session user's name, and the
 * list it returns feeds a ModuloAdapter. The checkboxes are filled right after the task starts,
 * straight from presenter flags, so they do not wait for the query.
 */
package br.com.brivora.mkmobile.view.configuracoes;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.brivora.ui.BaseAsyncTask;
import br.com.brivora.util.ToastUtils;
import br.com.brivora.mkmobile.presenter.selection.SelecaoContract.SelecaoVendedorContract.ConfiguracoesPresenter;
import br.com.brivora.mkmobile.presenter.selection.SelecaoContract.SelecaoVendedorContract.ConfiguracoesView;
import br.com.brivora.mkmobile.model.dao.ModuloSistemaDao;
import br.com.brivora.mkmobile.model.domain.ModuloSistema;
import br.com.brivora.mkmobile.presenter.configuracoes.PreferenciasPresenter;
import br.com.brivora.mkmobile.util.Session;
import br.com.brivora.mkmobile.view.adapter.ModuloAdapter;
import br.com.rksoftware.mastermobile.R;

import java.util.List;

public final class UsuarioFragment extends Fragment implements ConfiguracoesView {
    protected CheckBox alterarFormaPgtoCheck;
    protected CheckBox naoImpContasCheck;
    protected CheckBox usaRotaCheck;
    private RecyclerView modulosRecycler;
    /**
     * Created in onCreateView with this fragment as its view; it supplies the three flags shown by
     * the checkboxes.
     */
    protected ConfiguracoesPresenter<ConfiguracoesView> presenter;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Context applicationContext;
        String str;
        setHasOptionsMenu(true);
        View inflate = layoutInflater.inflate(R.layout.fragment_usuario, viewGroup, false);
        this.presenter = new PreferenciasPresenter<>(this);
        this.modulosRecycler = inflate.findViewById(R.id.rvModulos);
        this.modulosRecycler.setLayoutManager(new LinearLayoutManager(inflate.getContext()));
        this.modulosRecycler.addItemDecoration(new DividerItemDecoration(inflate.getContext(), DividerItemDecoration.VERTICAL));
        applicationContext = inflate.getContext();
        str = "";
        // The user name travels as the single element of the execute array and is read back as
        // strArr[0] in the background method.
        new BaseAsyncTask(applicationContext, str) {
            @Override
            public final Object runInBackground(Object[] params) throws Exception {
                String[] strArr = (String[]) params;
                String str = "";
                // Joins the access codes into a comma list for the SQL in clause. str starts as
                // the literal "", so the first code goes in bare and later ones get a leading
                // comma; for example, codes 3, 7, 9 give "3,7,9".
                for (Integer num : ModuloSistema.codigosAcesso) {
                    Object valor = num;
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(str);
                    if (str != "") {
                        valor = ",".concat(String.valueOf(valor));
                    }
                    stringBuilder.append(valor);
                    str = stringBuilder.toString();
                }
                // single quotes doubled so the user name cannot break out of the SQL literal
                String usuario = String.valueOf(strArr[0]).replace("'", "''");
                // Rows are sorted by tipo and then descricao, which is the order the adapter
                // receives them in.
                return new ModuloSistemaDao().queryList("select * from modulosSistema where usuario = '" + usuario
                        + "' and seq in (" + str + ") order by tipo, descricao");
            }

            @Override
            public final void onSuccess(Object obj) {
                // The result object is the list from queryList and is shown as it comes.
                ModuloAdapter moduloAdapter = new ModuloAdapter(UsuarioFragment.this.getContext(), (List) obj);
                UsuarioFragment.this.modulosRecycler.setAdapter(moduloAdapter);
            }

            @Override
            public final void onError(Exception exception, Context context) {
                ToastUtils.showToast(context, exception.getMessage());
            }
        }.execute(new String[]{Session.getUsuario().name});
        this.alterarFormaPgtoCheck = inflate.findViewById(R.id.cbAlterarFormaPgto);
        // Not clickable, so each box only mirrors the presenter value and the user cannot toggle
        // it here.
        this.alterarFormaPgtoCheck.setClickable(false);
        this.alterarFormaPgtoCheck.setChecked(this.presenter.isAlterarFormaPgto());
        this.naoImpContasCheck = inflate.findViewById(R.id.cbNaoImpContasAReceber);
        this.naoImpContasCheck.setClickable(false);
        this.naoImpContasCheck.setChecked(this.presenter.isNaoImpContasAReceber());
        this.usaRotaCheck = inflate.findViewById(R.id.cbUsaControleRota);
        this.usaRotaCheck.setClickable(false);
        this.usaRotaCheck.setChecked(this.presenter.isUsaControleRota());
        return inflate;
    }
}
