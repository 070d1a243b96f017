/*
 * Syncs the links between users and sellers for the user passed to the constructor. When a history
 * exists, deletions keyed by the pair UV_USUARIO and UV_VENDEDOR are applied first. Then the
 * prepared call fetches that user's full list, and each link is matched locally by user and
 * seller. New pairs are saved, and matching pairs are updated only under the condition below.
 */
package br.com.brivora.mkmobile.model.service;

import br.com.brivora.mkmobile.model.dao.UsuarioVendedorDao;
import br.com.brivora.mkmobile.model.domain.UserSeller;
import br.com.brivora.mkmobile.model.domain.User;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;
import br.com.brivora.mkmobile.util.SyncHistoryUtils;

import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public final class UsuarioVendedorSyncService extends SyncService<UserSeller>
{
	/**
	 * Built in the constructor from the given user's name and executed in sync. A Retrofit Call
	 * can be executed only once, so each instance supports one sync run.
	 */
	Call<List<UserSeller>> usuarioVendedoresCall;

	public UsuarioVendedorSyncService(final User usuario)
	{
		super(UserSeller.class);
		this.usuarioVendedoresCall = this.api.getUsuarioVendedores(usuario.name);
	}

	public final void sync () throws Exception
	{
		if (this.api == null)
			return;

		String ultimaSincronizacao = SyncHistoryUtils.getDataUltimaSincronizacao(TabelaSistema.USUARIO_VENDEDORES.codigo);
		final UsuarioVendedorDao usuarioVendedorDao = new UsuarioVendedorDao();

		if (!SyncHistoryUtils.hasNoHistory(TabelaSistema.USUARIO_VENDEDORES.codigo))
			this.syncExclusions(
				usuarioVendedorDao,
				"USUVEND",
				ultimaSincronizacao,
				Arrays.asList("UV_USUARIO", "UV_VENDEDOR"),
				Arrays.asList("usuario", "idVendedor")
			);

		// No date filter is sent here; the whole list for the user comes back each run.
		final Response<List<UserSeller>> response = this.usuarioVendedoresCall.execute();

		if (response != null && response.body() != null)
			for (UserSeller usuarioVendedor : response.body())
			{
				// aspas simples no nome do usuário são duplicadas para não quebrar a consulta
				UserSeller usuarioVendedorDb = (UserSeller) usuarioVendedorDao.findFirst(
					"SELECT * FROM usuariosvendedores WHERE " +
						"usuario = '" + String.valueOf(usuarioVendedor.user).replace("'", "''") + "' AND " +
						"idVendedor = " + usuarioVendedor.seller
				);

				if (usuarioVendedorDb == null)
				{
					usuarioVendedorDao.save(usuarioVendedor);
					this.syncCount++;
				}
				else if (usuarioVendedor.equals(usuarioVendedorDb))
				{
					usuarioVendedor.key = usuarioVendedorDb.getId();
					usuarioVendedorDao.update(usuarioVendedor);

					this.syncCount++;
				}
			}

		this.registerHistory(response.headers().get("Server-Date"), this.syncCount);
	}
}
