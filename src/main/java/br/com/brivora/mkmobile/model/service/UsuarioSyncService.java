/*
 * Refreshes the local record of one user, fetched from the server by name with no date cut-off.
 * Four optional flags are filled with "N" before storing. A user seen for the first time is
 * inserted, and the sync history for FILIAL_PRODUTOS is deleted. A known user is updated, and a
 * change in syncStock raises the full-stock-sync preference.
 */
package br.com.brivora.mkmobile.model.service;

import br.com.brivora.util.StringUtils;
import br.com.brivora.mkmobile.model.dao.HistoricoSincronizacaoDao;
import br.com.brivora.mkmobile.model.dao.UsuarioDao;
import br.com.brivora.mkmobile.model.domain.User;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;
import br.com.brivora.mkmobile.util.Preferences;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public final class UsuarioSyncService extends SyncService<User>
{
	public UsuarioSyncService()
	{
		super(User.class);
	}

	public final void syncUsuario(final User usuario) throws Exception
	{
		if (this.api == null)
			return;

		final Call<List<User>> usuarioCall = this.api.getUsuarios(usuario.name);
		final UsuarioDao usuarioDao = new UsuarioDao();

		final Response<List<User>> response = usuarioCall.execute();

		if (response != null && response.body() != null)
			for (User u : response.body())
			{
				User usuarioDb = usuarioDao.findByLogin(u.name);

				// These four flags default to "N", so stored users never carry null for them.
				if (u.changePayment == null)
					u.changePayment = "N";

				if (u.noReceivableCount == null)
					u.noReceivableCount = "N";

				if (u.mobileAutoSync == null)
					u.mobileAutoSync = "N";

				if (u.forceGps == null)
					u.forceGps = "N";

				if (usuarioDb == null)
				{
					usuarioDao.save(u);
					// Deletes the history rows whose idSincronizacao is the FILIAL_PRODUTOS code
					// whenever a user is inserted for the first time.
					new HistoricoSincronizacaoDao().deleteWhere("idSincronizacao = " + TabelaSistema.FILIAL_PRODUTOS.codigo);
				}
				else
				{
					// Both values fall back to "A" before comparing. Any change in syncStock
					// asks for a full stock sync.
					final String proximoValor = StringUtils.defaultIfEmpty(u.syncStock, "A");
					final String atualValor = StringUtils.defaultIfEmpty(usuarioDb.syncStock, "A");

					if (!proximoValor.equals(atualValor))
						Preferences.setSincronizacaoCompletaEstoque(true);

					// Copies the stored key so update overwrites the existing user row.
					u.key = usuarioDb.getId();

					usuarioDao.update(u);
				}

				// Both branches count, so each user in the body adds one.
				this.syncCount++;
			}

		this.registerHistory(response.headers().get("Server-Date"), this.syncCount);
	}
}
