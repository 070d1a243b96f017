/*
 * Wraps one private SharedPreferences file named "Preferences" in static getters and setters. It
 * stores login and activation flags, the server address, the screen size, the server version,
 * screen filters and a pending order saved as JSON. Every writer reuses the single static editor
 * and ends with apply(), so writes reach disk asynchronously. Class loading reads MyApplication's
 * instance, so that instance must exist before first use. login stores the Session user's name,
 * which Session.restoreSession reads back through getUsuario.
 */
package br.com.brivora.mkmobile.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import br.com.brivora.mkmobile.model.vo.PedidoItensVO;

public final class Preferences {

    private static SharedPreferences preferences = MyApplication.getInstance()
            .getSharedPreferences("Preferences", Context.MODE_PRIVATE);

    /**
     * One editor shared by all writers; each method applies its own puts before returning.
     */
    private static SharedPreferences.Editor editor = preferences.edit();

    public static void clearStatus() {
        editor.putBoolean("estaAtivo", false);
        editor.putBoolean("estaLogado", false);
        editor.apply();
    }

    public static Boolean getEstaAtivo() {
        // Defaults to true when the key was never written, so the app counts as active until
        // clearStatus stores false.
        return preferences.getBoolean("estaAtivo", true);
    }

    public static void saveServerAddress(String ip, String porta) {
        editor.putString("ip", ip);
        editor.putString("porta", porta);
        editor.apply();
    }

    public static String getPorta() {
        // Falls back to port "44681" when none is saved, unlike getBaseUrl, whose fallback for
        // both ip and porta is "".
        return preferences.getString("porta", "44681");
    }

    public static String getIp() {
        return preferences.getString("ip", "");
    }

    public static Boolean getEstaLogado() {
        return preferences.getBoolean("estaLogado", false);
    }

    public static void logout() {
        editor.putBoolean("estaLogado", false);
        editor.apply();
    }

    public static String getUsuario() {
        return preferences.getString("usuario", "");
    }

    public static String getBaseUrl() {
        return "http://" + preferences.getString("ip", "") +
                ":" + preferences.getString("porta", "") + "/api/";
    }

    public static void activate() {
        editor.putBoolean("estaAtivo", true);
        editor.apply();
    }

    public static int getScreenX() {
        return preferences.getInt("screen.x", 0);
    }

    public static int getScreenY() {
        return preferences.getInt("screen.y", 0);
    }

    /**
     * Needs Session to hold a user or be able to restore one, since the stored name is read from
     * Session.getUsuario().
     */
    public static void login() {
        editor.putBoolean("estaLogado", true);
        editor.putString("usuario", Session.getUsuario().name);
        editor.apply();
    }

    /**
     * Replaces any previously stored order; if serialization fails nothing is written, the old
     * value stays and only the stack trace is printed.
     */
    public static void savePedido(PedidoItensVO pedido) {
        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        try {
            String pedidoStr = mapper.writeValueAsString(pedido);
            editor.putString("pedido", pedidoStr);
            editor.apply();
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignores JSON properties that PedidoItensVO lacks; returns null when parsing fails, including
     * when no order was ever stored and the string is empty.
     */
    public static PedidoItensVO getPedido() {
        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        String pedidoStr = preferences.getString("pedido", "");
        PedidoItensVO pedido;
        try {
            pedido = mapper.readValue(pedidoStr, PedidoItensVO.class);
        } catch (IOException e) {
            e.printStackTrace();
            pedido = null;
        }
        return pedido;
    }

    /**
     * Package-private; Session.setSession calls it on every login. A stored size of 0 by 0 counts
     * as unset and can be overwritten.
     */
    static void saveScreenSize(int x, int y) {
        // Só grava quando ainda não existe um tamanho de tela salvo
        if (getScreenX() != 0 || getScreenY() != 0)
            return;

        editor.putInt("screen.x", x);
        editor.putInt("screen.y", y);
        editor.apply();
    }

    public static void saveVersion(String version) {
        editor.putString("version", version);
        editor.apply();
    }

    /**
     * All dots are removed before parsing: the default "1.0" gives 10 and "2.3.1" gives 231. A
     * value such as "1.0b" fails to parse, is logged to Crashlytics and yields 1.
     */
    public static int getVersion() {
        String version = preferences.getString("version", "1.0")
                            .replace(".", "");
        try {
            return Integer.parseInt(version);
        } catch (NumberFormatException e) {
            final String TAG = "Preferences";
            Crashlytics.log(Log.ERROR, TAG, "getVersionWS, versão inválida: " + version);
            return 1;
        }
    }

    public static void setFiltroGradesApenasComSaldo(boolean apenasComSaldo) {
        editor.putBoolean("filtro.grades.apenasComSaldo", apenasComSaldo);
        editor.apply();
    }

    public static boolean getFiltroGradesApenasComSaldo() {
        return preferences.getBoolean("filtro.grades.apenasComSaldo", false);
    }

    public static void setDadosDoProdutoResumidos(boolean resumidos) {
        editor.putBoolean("dadosDoProdutoResumidos", resumidos);
        editor.apply();
    }

    public static boolean getDadosDoProdutoResumidos() {
        return preferences.getBoolean("dadosDoProdutoResumidos", false);
    }

    public static void setSincronizacaoCompletaEstoque(boolean isCompleta) {
        editor.putBoolean("sincronizacaoCompletaEstoque", isCompleta);
        editor.apply();
    }

    public static Boolean getSincronizacaoCompletaEstoque() {
        return preferences.getBoolean("sincronizacaoCompletaEstoque", false);
    }
}
