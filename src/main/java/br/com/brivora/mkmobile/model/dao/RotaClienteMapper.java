/*
 * Converts RouteClient records to and from rotaClientes rows, mapping route, client and position
 * to idRota, idCliente and posicao.
 */
package br.com.brivora.mkmobile.model.dao;

import android.content.ContentValues;

import br.com.brivora.core.entity.Identifiable;
import br.com.brivora.mkmobile.model.domain.RouteClient;

public final class RotaClienteMapper extends BaseDao {
    @Override
    public final ContentValues toContentValues(Identifiable entity) {
        RouteClient routeClient = (RouteClient) entity;

        ContentValues contentValues = new ContentValues();
        // Unlike the city mapper, id is always put, even when getId returns zero.
        contentValues.put("id", routeClient.getId());
        contentValues.put("idRota", routeClient.route);
        contentValues.put("idCliente", routeClient.client);
        contentValues.put("posicao", routeClient.position);
        return contentValues;
    }

    @Override
    public final Identifiable fromContentValues(ContentValues values) {
        RouteClient routeClient = new RouteClient();
        // The id column is read back into the key field, while writing takes it from getId(), so
        // the two paths meet only through the entity's own accessor.
        routeClient.key = values.getAsInteger("id");
        routeClient.route = values.getAsInteger("idRota");
        routeClient.client = values.getAsInteger("idCliente");
        routeClient.position = values.getAsInteger("posicao");

        return routeClient;
    }

    @Override
    public final String getIdColumn() {
        return "id";
    }

    @Override
    public final String getTableName() {
        return "rotaClientes";
    }
}
