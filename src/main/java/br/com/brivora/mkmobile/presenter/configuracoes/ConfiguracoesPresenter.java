package br.com.brivora.mkmobile.presenter.configuracoes;

import br.com.brivora.mkmobile.util.MyApplication;
import br.com.brivora.mkmobile.view.configuracoes.ConfiguracoesActivity;
import br.com.brivora.mkmobile.view.configuracoes.FerramentasFragment;

public final class ConfiguracoesPresenter<V> {
    public FerramentasFragment fragment;

    public ConfiguracoesPresenter(FerramentasFragment view) {
        this.fragment = view;
    }

    public final void exportarBanco() {
        // Sharing runs only when backupBanco() returns non-null, and the cast throws
        // ClassCastException unless getActivity() yields a ConfiguracoesActivity.
        if (MyApplication.backupBanco() != null) {
            ((ConfiguracoesActivity) this.fragment.getActivity()).shareDatabase();
        }
    }
}
