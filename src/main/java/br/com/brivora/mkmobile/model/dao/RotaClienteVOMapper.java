/*
 * Builds and runs the route listing behind MovimentoVO rows. buildRotaQuery produces one subquery
 * row per client of a route, and listByRota and searchByRota wrap it in an outer select that adds
 * a status column. fromContentValues then turns each resulting row into a MovimentoVO.
 */
package br.com.brivora.mkmobile.model.dao;

import android.content.ContentValues;

import br.com.brivora.core.entity.Identifiable;
import br.com.brivora.mkmobile.model.vo.MovimentoVO;

import java.util.ArrayList;

public final class RotaClienteVOMapper extends BaseDao {

    @Override
    public final ContentValues toContentValues(Identifiable entity) {
        MovimentoVO movimentoVO = (MovimentoVO) entity;

        ContentValues contentValues = new ContentValues();
        contentValues.put("id", movimentoVO.getId());
        contentValues.put("idClienteMK", movimentoVO.idClienteMK);
        contentValues.put("posicao", movimentoVO.posicao);
        contentValues.put("idPedido", movimentoVO.idPedido);
        contentValues.put("idVisita", movimentoVO.idVisita);
        contentValues.put("status", movimentoVO.status);
        return contentValues;
    }

    // Clients of the route with the latest order/visit in the route's current period, or -1 when there is none.
    public static String buildRotaQuery(Integer rota) {
        // Order and visit dates count for a route of type 'D' only when equal to current_date. For
        // type 'P' they count only in the current year and month, with the day between the route's
        // diaInicial and diaFinal. A null rota puts r.id = null into the text, which matches no
        // row.
        return "select c.id, rc.idCliente as idClienteMK, rc.posicao, " +
               "coalesce((select max(id) from pedidos p where p.idCliente = c.id and " +
               "( (r.tipo = 'D' and p.data = current_date) or (r.tipo = 'P' and strftime('%Y-%m',p.data) = strftime('%Y-%m',current_date) and strftime('%d',p.data) between diaInicial and diaFinal)) ),-1) as idPedido, " +
               "coalesce((select max(id) from visitas v where v.idCliente = c.id and " +
               "( (r.tipo = 'D' and v.data = current_date) or (r.tipo = 'P' and strftime('%Y-%m',v.data) = strftime('%Y-%m',current_date) and strftime('%d',v.data) between diaInicial and diaFinal)) ),-1) as idVisita " +
               "FROM rotaClientes rc, rotas r, clientes c " +
               "WHERE r.id = " + rota + " and r.id = rc.idRota AND rc.idCliente = c.idMasterKey ";
    }

    public ArrayList<MovimentoVO> listByRota(Integer rota, int offset) {
        // Status checks the order first: idPedido 57 with idVisita 12 gives Realizado, idPedido -1
        // with idVisita 12 gives Visitado, and both -1 give Pendente. LIMIT 9999 caps each call,
        // with offset counting rows skipped.
        String strQry = "select *, case when (idPedido > 0) then 'Realizado' when (idVisita > 0) then 'Visitado' else 'Pendente' end as status from (" +
                buildRotaQuery(rota) +
                ") ORDER BY posicao " +
                "LIMIT 9999 " +
                "OFFSET " + offset;
        return new ArrayList<>(this.queryList(strQry));
    }

    public ArrayList<MovimentoVO> searchByRota(String filter, Integer rota, int offset) {
        // Single quotes are doubled so the filter stays inside its SQL string literal, and a null
        // filter throws here. The extra conditions are appended inside the subquery, after its
        // WHERE clause.
        filter = filter.replace("'", "''");
        String strQry = "SELECT *, case when (idPedido > 0) then 'Realizado' when (idVisita > 0) then 'Visitado' else 'Pendente' end as status from ( " +
                buildRotaQuery(rota) +
                " AND ((c.nome LIKE '%" + filter + "%') OR (rc.idCliente LIKE '%" + filter + "%') OR (c.nomeFantasia LIKE '%" + filter + "%')) " +
                ") ORDER BY posicao " +
                "LIMIT 9999 " +
                "OFFSET " + offset;
        return new ArrayList<>(this.queryList(strQry));
    }

    @Override
    public final Identifiable fromContentValues(ContentValues values) {
        MovimentoVO movimentoVO = new MovimentoVO();
        // id here is the client's c.id selected by buildRotaQuery, not the id of the rotaClientes
        // row.
        movimentoVO.id = values.getAsInteger("id");
        movimentoVO.idClienteMK = values.getAsInteger("idClienteMK");
        movimentoVO.posicao = values.getAsInteger("posicao");
        movimentoVO.idPedido = values.getAsInteger("idPedido");
        movimentoVO.idVisita = values.getAsInteger("idVisita");
        movimentoVO.status = values.getAsString("status");
        return movimentoVO;
    }

    @Override
    public final String getIdColumn() {
        return "id";
    }

    @Override
    public final String getTableName() {
        return "rotaClientesVO";
    }
}
