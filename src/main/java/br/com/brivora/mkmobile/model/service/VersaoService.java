/*
 * Asks the web service for its version and returns the body text with every double quote removed.
 * A failed status or an empty body throws with the status code.
 */
package br.com.brivora.mkmobile.model.service;

import br.com.brivora.mkmobile.model.domain.History;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

public final class VersaoService extends SyncService<History>
{
	public VersaoService()
	{
		super(History.class);
	}

	public final String fetchVersion() throws Exception
	{
		final Call<ResponseBody> versaoApi = super.api.getVersion();
		final Response<ResponseBody> response = versaoApi.execute();
		final ResponseBody res = response.body();
		if (!response.isSuccessful() || res == null)
		{
			throw new Exception("Falha ao consultar a versão do WebService: " + response.code());
		}

		// A body of "\"x\"" comes back as x; string() reads the whole body in one call.
		return res.string().replaceAll("\"", "");
	}
}
