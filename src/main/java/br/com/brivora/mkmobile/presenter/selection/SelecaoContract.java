package br.com.brivora.mkmobile.presenter.selection;

import android.content.Context;

import br.com.brivora.mkmobile.model.domain.Vendedor;

import java.util.ArrayList;

public interface SelecaoContract {
    interface Parametros {
        /**
         * V is unused, and every setting is read-only here.
         */
        interface ParametrosContract<V> {
            boolean isPermitirDesconto();
            boolean isPermitirAlteracaoPreco();
            String getServidor();
            boolean isSincronizacaoAutomatica();
            boolean isModoOffline();
        }
    }

    interface SelecaoVendedorContract {
        /**
         * Three independent boolean checks. No method here sets these states.
         */
        interface ConfiguracoesPresenter<V extends ConfiguracoesView> {

            boolean isVendaAutorizada();
            boolean isVendedorSelecionado();
            boolean isConfigurado();
        }

        /**
         * Empty and not a View2, so this view has no display methods at all.
         */
        interface ConfiguracoesView {

        }
    }

    interface SelecaoClienteContract {
        /**
         * Bound to a view type like a presenter, with four actions and two string accessors.
         */
        interface LicencaContract<V extends LicencaView> {
            void validarLicenca();
            String getChaveLicenca();

            void ativarLicenca();

            void atualizarLicenca();
            String getMensagem();
        }

        /**
         * Not a View2. It declares its own loading, success and error calls, and exposes an
         * Android Context.
         */
        interface LicencaView {
            Context getContext();
            void showLoading();
            void hideLoading();

            void onLicencaAtivada();

            void onLicencaRejeitada();

            void fecharTela();
            void mostrarErro();
            void mostrarSucesso();
        }
    }

    interface VendedorLista {
        interface VendedorContract<V> {
            ArrayList<Vendedor> getVendedores();
        }
    }
}
