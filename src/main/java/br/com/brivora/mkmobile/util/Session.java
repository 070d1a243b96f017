/*
 * Keeps the logged-in user and the data derived from it in static fields shared by the whole app:
 * branch, branch-specific parameters, allowed modules and device info. setSession fills them from
 * the DAOs at login. Each getter that finds its field null calls restoreSession, which reloads the
 * user by the login name saved in Preferences, rebuilds the other fields and logs the restore to
 * Crashlytics. Both setSession and a successful restore end by sending user, branch, server and
 * load-time values to Crashlytics.
 */
package br.com.brivora.mkmobile.util;

import android.Manifest;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.WindowManager;

import br.com.brivora.license.LicenseService;
import br.com.brivora.util.DateUtils;
import br.com.brivora.util.DocumentUtils;
import br.com.brivora.mkmobile.model.dao.FilialDao;
import br.com.brivora.mkmobile.model.dao.ModuloSistemaDao;
import br.com.brivora.mkmobile.model.dao.ParametrosEspecificosMapper;
import br.com.brivora.mkmobile.model.dao.UsuarioDao;
import br.com.brivora.mkmobile.model.domain.DispositivoInfo;
import br.com.brivora.mkmobile.model.domain.Filial;
import br.com.brivora.mkmobile.model.domain.ModuloSistema;
import br.com.brivora.mkmobile.model.domain.ParametrosEspecificos;
import br.com.brivora.mkmobile.model.domain.User;

import com.crashlytics.android.Crashlytics;

import java.util.Date;
import java.util.List;

public final class Session {

    /**
     * Public fields can be assigned directly, which skips the restore-on-null logic in the
     * getters.
     */
    public static User usuario;
    /**
     * Set only by setSession when phone-state access is available; restoreSession leaves it
     * unchanged.
     */
    private static DispositivoInfo dispositivo;
    public static Filial filial;
    public static ParametrosEspecificos parametrosEspecificos;
    public static List<ModuloSistema> modulos;

    public static User getUsuario() {
        // If no stored user is found, restoreSession changes nothing and this returns null; the
        // Crashlytics message is logged either way.
        if (usuario == null) {
            restoreSession();
            final String MSG_ERRO = "Usuario is null, sessao restaurada";
            Crashlytics.log(Log.INFO, "SESSÃO", MSG_ERRO);
        }
        return usuario;
    }

    public static Filial getFilial() {
        if (filial == null) {
            restoreSession();
            final String MSG_ERRO = "Filial is null, sessao restaurada";
            Crashlytics.log(Log.INFO, "SESSÃO", MSG_ERRO);
        }
        return filial;
    }

    public static ParametrosEspecificos getParametrosEspecificos() {
        // A restore reloads all fields, so a branch with no parameters row leaves this null and
        // triggers a new restore on every call.
        if (parametrosEspecificos == null) {
            restoreSession();
            final String MSG_ERRO = "ParametrosEspecificos is null, sessao restaurada";
            Crashlytics.log(Log.INFO, "SESSÃO", MSG_ERRO);
        }
        return parametrosEspecificos;
    }

    private static List<ModuloSistema> getModulos() {
        if (Session.modulos == null) {
            restoreSession();
            final String MSG_ERRO = "ModuloSistemaList is null, sessao restaurada";
            Crashlytics.log(Log.INFO, "SESSÃO", MSG_ERRO);
        }
        return Session.modulos;
    }

    /**
     * indexOf compares each entry with a probe that has only sequencia set, so the match depends
     * on ModuloSistema.equals. Returns null when the list cannot be restored or has no match.
     */
    public static ModuloSistema getModuloSistema(Integer sequencia) {
        ModuloSistema target = new ModuloSistema();
        target.sequencia = sequencia;
        List<ModuloSistema> lista = getModulos();
        if (lista == null) {
            return null;
        }
        int indice = lista.indexOf(target);
        if (indice >= 0) {
            return getModulos().get(indice);
        }
        return null;
    }

    /**
     * Steps run in order: save the screen size if none is stored, set the user, then load branch,
     * parameters and modules from usuario.branch and usuario.name. On Android 6 or later with
     * READ_PHONE_STATE denied, only the stored login flag is cleared; the fields loaded above stay
     * in memory and no device info is built.
     */
    public static void setSession(User usuario) {
        Preferences.saveScreenSize(getScreenSize().x, getScreenSize().y);
        Session.usuario = usuario;
        Session.filial = (new FilialDao()).findById(usuario.branch);
        Session.parametrosEspecificos =
                (ParametrosEspecificos) (new ParametrosEspecificosMapper()).findById(usuario.branch);
        Session.modulos = (new ModuloSistemaDao()).findByUsuario(usuario.name);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                PermissionUtil.isPermissionDenied(Manifest.permission.READ_PHONE_STATE)) {
            Preferences.logout();
        } else {
            String marca, modelo, serialNumber, imei, sistemaOperacional, idDispositivo;
            TelephonyManager tm = (TelephonyManager) 
                MyApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);

            // getFilial runs a full restoreSession if the branch lookup above returned null.
            String cnpj = DocumentUtils.formatCnpj(getFilial().cgc); 
            String nomeUsuario = usuario.name;
            marca = Build.BRAND;
            modelo = Build.MODEL;
            serialNumber = Build.SERIAL;
            // getDeviceId needs READ_PHONE_STATE, which the condition above checks on Android 6 or
            // later.
            imei = tm.getDeviceId();
            sistemaOperacional = Build.VERSION.RELEASE;
            idDispositivo = LicenseService.buildDeviceId(MyApplication.getInstance());

            dispositivo = new DispositivoInfo(cnpj, "MKMobile", nomeUsuario, marca, modelo,
                serialNumber, imei, sistemaOperacional, idDispositivo);
        }

        // Runs on both branches, after usuario is set, so getUsuario inside does not restore.
        reportUserIdentifiers();
    }

    /**
     * Uses the login stored by Preferences.login; when no user matches, all static fields keep
     * their previous values and nothing is reported.
     */
    public static void restoreSession() {
        UsuarioDao dao = new UsuarioDao();
        User usuario = dao.findByLogin(Preferences.getUsuario());
        if (usuario != null) {
            Session.usuario = usuario;
            Session.filial = (new FilialDao()).findById(usuario.branch);
            Session.parametrosEspecificos =
                    (ParametrosEspecificos) (new ParametrosEspecificosMapper()).findById(usuario.branch);
            Session.modulos = (new ModuloSistemaDao()).findByUsuario(usuario.name);
            reportUserIdentifiers();
        }
    }

    /**
     * Both callers set usuario before calling this, so getUsuario returns it without another
     * restore. The branch identifier is sent only when a branch was loaded.
     */
    private static void reportUserIdentifiers() {
        if (Session.filial != null) {
            String idEmpresa = Session.filial.fantasia + " - " + Session.filial.cgc;
            Crashlytics.setUserIdentifier(idEmpresa);
        }
        Crashlytics.setString("usuario", getUsuario().name);
        Crashlytics.setString("versao_ws", String.valueOf(Preferences.getVersion()));

        Crashlytics.setString("connection_ip", Preferences.getIp());
        Crashlytics.setString("connection_port", Preferences.getPorta());

        String now = DateUtils.formatDate(
                new Date(System.currentTimeMillis()), "dd/MM/yyyy HH:mm:ss");
        Crashlytics.setString("sessao_loaded_at", now);
    }

    /**
     * Reads the default display's size in pixels through the application context's window service.
     */
    private static Point getScreenSize() {
        Point size = new Point();
        WindowManager w = ((WindowManager) MyApplication.getInstance().
                getSystemService(Context.WINDOW_SERVICE));
        w.getDefaultDisplay().getSize(size);
        return size;
    }

}
