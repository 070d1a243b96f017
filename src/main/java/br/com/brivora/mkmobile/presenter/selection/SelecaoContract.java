/*
 * Groups settings and licence contracts: a set of parameter getters, seller-level configuration
 * flags, device licence calls with their result callbacks on LicencaView, and a seller list.
 */
package br.com.brivora.mkmobile.presenter.selection;

import android.content.Context;

import br.com.brivora.mkmobile.model.domain.Vendedor;

import java.util.ArrayList;

public interface SelecaoContract {
    interface Parametros {
        interface ParametrosContract<V> {
            boolean isUsaSegundaQuantidade();
            boolean isUsaQuantidadeDevolucao();
            /**
             * The one non-boolean parameter, returned as a String.
             */
            String getLocalPreco();
            boolean isBloqueioCliente();
            boolean isEstoqueNegativo();
        }
    }

    interface SelecaoVendedorContract {
        interface ConfiguracoesPresenter<V extends ConfiguracoesView> {

            boolean isAlterarFormaPgto();
            boolean isNaoImpContasAReceber();
            boolean isUsaControleRota();
        }

        /**
         * Empty and not a BaseView, so this view has no display methods at all.
         */
        interface ConfiguracoesView {

        }
    }

    interface SelecaoClienteContract {
        interface LicencaContract<V extends LicencaView> {
            /**
             * Returns nothing; LicencaView's onSemConexao, onAtivo and onInativo are the calls
             * available for reporting the outcome.
             */
            void checkConnection();
            /**
             * Device model and id are plain Strings.
             */
            String getDeviceModel();

            void checkDeviceSecurity();

            /**
             * Deactivation has three distinct outcome calls on the view: success, failure and
             * error.
             */
            void deactivateLicense();
            String getDeviceId();
        }

        /**
         * Not a BaseView. It declares its own status, confirmation, no-connection and deactivation
         * result calls, and exposes an Android Context.
         */
        interface LicencaView {
            Context getContext();
            void confirmarInativar();
            void onSemConexao();

            void onAtivo();

            void onInativo();

            void onInativarSuccess();
            void onInativarFailure();
            void onInativarError();
        }
    }

    interface VendedorLista {
        interface VendedorContract<V> {
            ArrayList<Vendedor> getVendedores();
        }
    }
}
