/*
 * Maps rows of usuarios to User objects and back, and looks users up by login alone or by login
 * plus senha. getInstance hands out one shared instance. Both lookups embed their arguments as SQL
 * text after doubling single quotes, so neither argument may be null.
 */
package br.com.brivora.mkmobile.model.dao;

import android.content.ContentValues;

import br.com.brivora.core.entity.Identifiable;
import br.com.brivora.mkmobile.model.domain.User;

@SuppressWarnings("SpellCheckingInspection")
public final class UsuarioDao extends BaseDao {

    private static UsuarioDao instance;

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static UsuarioDao getInstance() {
        if (instance == null) {
            instance = new UsuarioDao();
        }

        return instance;
    }

    public User findByLogin(final String key) {
        return (User) findFirst("SELECT * FROM usuarios WHERE login = '" + key.replace("'", "''") + "'");
    }

    /**
     * A row is found only when login and senha both equal the given text. Quotes are doubled, so
     * a'b reaches SQL as a''b and is read back as a'b.
     */
    public User findByLoginAndPassword(final String login, final String senha) {
        return (User) findFirst("SELECT * FROM usuarios WHERE login = '" + login.replace("'", "''") + "' AND senha = '" + senha.replace("'", "''") + "'");
    }

    @Override
    public String getTableName() {
        return "usuarios";
    }

    @Override
    public String getIdColumn() {
        return "id";
    }

    @Override
    public Identifiable fromContentValues(final ContentValues c) {
        final User u = new User();
        u.key = c.getAsInteger("id");
        u.name = c.getAsString("login");
        u.password = c.getAsString("senha");
        // Field names differ from column names, e.g. naoImportarContasReceber feeds
        // noReceivableCount, and toContentValues must write each field back under the same key.
        u.noReceivableCount = c.getAsString("naoImportarContasReceber");
        u.changePayment = c.getAsString("alterarFormaPagamento");
        u.mobileAutoSync = c.getAsString("sincronizacaoAutomatica");
        u.branch = c.getAsInteger("idFilial");
        u.seller = c.getAsInteger("idVendedor");
        u.useRoute = c.getAsString("usaRota");
        u.forceGps = c.getAsString("usaGps");
        u.blockLimit = c.getAsString("bloquearLimite");
        u.syncStock = c.getAsString("tipoSincEstoque");

        return u;
    }

    @Override
    public ContentValues toContentValues(final Identifiable entity) {
        final User u = (User) entity;

        final ContentValues c = new ContentValues();
        c.put("id", u.getId());
        c.put("login", u.name);
        c.put("senha", u.password);
        c.put("naoImportarContasReceber", u.noReceivableCount);
        c.put("alterarFormaPagamento", u.changePayment);
        c.put("sincronizacaoAutomatica", u.mobileAutoSync);
        c.put("idFilial", u.branch);
        c.put("idVendedor", u.seller);
        c.put("usaRota", u.useRoute);
        c.put("usaGps", u.forceGps);
        c.put("bloquearLimite", u.blockLimit);
        c.put("tipoSincEstoque", u.syncStock);

        return c;
    }
}
