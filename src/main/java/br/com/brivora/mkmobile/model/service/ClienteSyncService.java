/*
 * Keeps the local clients table and the server in step in four passes. Edited clients that already
 * carry idMasterKey are sent with PUT, and rows deleted on the server are applied through
 * syncExclusions. Clients changed since the last sync are then downloaded and filtered, and
 * clients created on the device are sent with POST and replaced by the server's copy. A snapshot
 * of all local clients, taken when the service is built, drives the seller-conflict check during
 * the download. syncCount grows on each accepted write and is passed, with the download's
 * Server-Date header, to registerHistory at the end.
 */
package br.com.brivora.mkmobile.model.service;

import br.com.brivora.mkmobile.model.HasTabela;
import br.com.brivora.mkmobile.model.dao.ClienteDao;
import br.com.brivora.mkmobile.model.dao.UsuarioVendedorDao;
import br.com.brivora.mkmobile.model.domain.Cliente;
import br.com.brivora.mkmobile.model.domain.UserSeller;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;
import br.com.brivora.mkmobile.util.Session;
import br.com.brivora.mkmobile.util.SyncHistoryUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public final class ClienteSyncService extends SyncService<Cliente>
{
	/**
	 * Loaded once at construction, so rows written during sync are not in it; hasVendedorConflict
	 * compares each downloaded client against this snapshot.
	 */
	private List<Cliente> clientesCache = new ClienteDao().findAll();

	public ClienteSyncService()
	{
		super(Cliente.class);
	}

	public final void sync () throws Exception
	{
		if (this.api == null)
			return;

		// Read before any write, so every request and exclusion check in this run uses the same
		// cut-off.
		final String ultimaSincronizacao = SyncHistoryUtils.getDataUltimaSincronizacao(TabelaSistema.CLIENTES.codigo);
		final ClienteDao clienteDao = new ClienteDao();

		// Envia ao backend os clientes alterados no aplicativo que já possuem idMasterKey
		List<Cliente> clientesAlteradosOuAdicionados = new ArrayList<>(clienteDao.queryList("SELECT * FROM clientes WHERE sincronizar = 1 AND idMasterKey IS NOT NULL"));

		if (!clientesAlteradosOuAdicionados.isEmpty())
		{
			for (Cliente cliente : clientesAlteradosOuAdicionados) {
				// A row leaves the pending state only on status 204; any other status leaves
				// sincronizar at 1, so the query above selects it again on a later run.
				final Response responseClientePut = this.api.putCliente(cliente.getIdMasterKey(), cliente).execute();

				if (responseClientePut.code() == 204) {
					cliente.setSincronizar(0);

					clienteDao.save(cliente);
					this.syncCount++;
				}
			}
		}

		// With no history, exclusions are skipped, no local lookup is made and every accepted
		// client is inserted.
		Boolean semHistorico = SyncHistoryUtils.hasNoHistory(TabelaSistema.CLIENTES.codigo);

		if (!semHistorico)
			this.syncExclusions(
				clienteDao,
				"CLIENTES",
				ultimaSincronizacao,
				Arrays.asList("CL_CODIGO"),
				Arrays.asList("idMasterKey")
			);

		// The stored timestamp is split by position: characters 0 to 9 become the date argument
		// and 11 to 18 the time argument. A value shaped "yyyy-MM-dd HH:mm:ss" yields "yyyy-MM-dd"
		// and "HH:mm:ss"; a string shorter than 19 characters throws
		// StringIndexOutOfBoundsException.
		Call<List<Cliente>> call = this.api.getClientes(ultimaSincronizacao.substring(0, 10), ultimaSincronizacao.substring(11, 19));
		UsuarioVendedorDao usuarioVendedorDao = new UsuarioVendedorDao();

		final Response<List<Cliente>> response = call.execute();

		if (response != null && response.body() != null)
		{
			for (Cliente cliente : response.body())
			{
				boolean importar = false;
				// importa o cliente se for o cliente padrão ou se o vendedor dele estiver vinculado ao usuário logado
				UserSeller usuarioVendedor = (UserSeller) usuarioVendedorDao.findFirst("SELECT * FROM usuariosvendedores WHERE idVendedor = " + cliente.getIdVendedor());

				if ((cliente.getIdMasterKey().equals(Session.getParametrosEspecificos().getClientePadrao())) ||
						(usuarioVendedor != null && usuarioVendedor.user.equals(Session.getUsuario().name)))
				{
					Boolean temPedidoVinculado;

					if (semHistorico)
						temPedidoVinculado = false;
					else
						temPedidoVinculado = clienteDao.exists("SELECT id FROM clientes WHERE idMasterKey = " + cliente.getIdMasterKey() + " LIMIT 1");

					// Active clients ("N") pass; inactive ones ("S") pass only when already stored
					// locally, so an inactive client is never newly inserted. Any other value is
					// skipped.
					if (cliente.getInativo().equals("N") || (cliente.getInativo().equals("S") && temPedidoVinculado))
					{
						cliente.setSincronizar(0);
						Cliente clienteDb = semHistorico ? null : clienteDao.findByIdMasterKey(cliente.getIdMasterKey());

						if (clienteDb == null)
						{
							// The id is cleared before insert. A changed existing row instead
							// takes the local id and pending flag, so the later save writes over
							// that row and keeps an unsent edit marked.
							cliente.setId(null);
							clienteDao.insert(cliente);
							this.syncCount++;
						}
						else if (!cliente.equals(clienteDb))
						{
							importar = true;
							cliente.setSincronizar(clienteDb.getSincronizar());
							cliente.setId(clienteDb.getId());
						}
					}
				}

				// Runs for every downloaded client, including ones the filter above rejected, so a
				// client whose seller differs from the snapshot is saved over the local row
				// anyway. The empty check skips this on a device that had no clients.
				if(!this.clientesCache.isEmpty() && this.hasVendedorConflict(cliente))
				{
					importar = true;
				}

				if(importar)
				{
					// Looks the row up again by idMasterKey and copies its id and sincronizar, so
					// the save updates the stored client without clearing its pending flag.
					Cliente clienteLocal = clienteDao.findByIdMasterKey(cliente.getIdMasterKey());
					cliente.setId(clienteLocal.getId());
					cliente.setSincronizar(clienteLocal.getSincronizar());

					clienteDao.save(cliente);
					this.syncCount++;
				}
			}
		}

		// Envia ao backend os clientes cadastrados no aplicativo
		List<Cliente> clientesRecemCadastrados = new ArrayList<>(clienteDao.queryList("SELECT * FROM clientes WHERE sincronizar = 1 AND idMasterKey IS NULL"));

		if (!clientesRecemCadastrados.isEmpty())
		{
			for (Cliente cliente : clientesRecemCadastrados)
			{
				// The local id is kept before the POST because the object returned by the server
				// is what gets saved.
				final Integer idLocal = cliente.getId();
				final Response responseCliente = this.api.postCliente(cliente).execute();

				if (responseCliente != null)
				{
					// A response without a body stops the whole sync with an exception naming the
					// client and carrying either the status code or the unescaped error body;
					// registerHistory is then not reached.
					if (responseCliente.body() == null)
						throw new Exception("Cliente: " + cliente.getNome() + " - " + (responseCliente.errorBody() == null ? String.valueOf(responseCliente.code()) : org.apache.commons.lang3.StringEscapeUtils.unescapeJava(responseCliente.errorBody().string())));

					((Cliente) responseCliente.body()).setId(idLocal);
					((Cliente) responseCliente.body()).setTipo("C");
					((Cliente) responseCliente.body()).setPais(1058);
					((Cliente) responseCliente.body()).setSincronizar(0);

					// The server copy is stored under the local id with sincronizar 0, so the
					// query above no longer selects it.
					clienteDao.save((HasTabela) responseCliente.body());
					this.syncCount++;
				}
			}
		}

		// The Server-Date header comes from the download response, not from the PUT or POST calls.
		this.registerHistory(response.headers().get("Server-Date"), this.syncCount);
	}

	private boolean hasVendedorConflict(Cliente cliente)
	{
		// Cached rows missing idMasterKey or idVendedor are skipped. The first cached client with
		// the same idMasterKey and a different idVendedor returns true, e.g. cached seller 5
		// against downloaded seller 7.
		for(Cliente c: this.clientesCache){
			if (c.getIdMasterKey() != null && c.getIdVendedor() != null){
				if (c.getIdMasterKey().equals(cliente.getIdMasterKey()) && !(c.getIdVendedor().equals(cliente.getIdVendedor())))
					return true;
			}
		}

		return false;
	}
}
