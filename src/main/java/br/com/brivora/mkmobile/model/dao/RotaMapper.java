/*
 * Maps Route entities to rotas rows and selects the routes a seller has for the current day.
 * listByVendedorToday reads today's weekday and day of month from the device calendar. It turns
 * them into a filter that daily and periodic routes match in different ways.
 */
package br.com.brivora.mkmobile.model.dao;

import android.content.ContentValues;

import br.com.brivora.core.entity.Identifiable;
import br.com.brivora.mkmobile.model.domain.Route;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class RotaMapper extends BaseDao {
    @Override
    public final ContentValues toContentValues(Identifiable entity) {
        Route route = (Route) entity;

        ContentValues contentValues = new ContentValues();
        contentValues.put("id", route.getId());
        contentValues.put("descricao", route.description);
        contentValues.put("idVendedor", route.seller);
        contentValues.put("tipo", route.type);
        contentValues.put("dia", route.weekday);
        contentValues.put("diaInicial", route.startDay);
        contentValues.put("diaFinal", route.endDay);
        return contentValues;
    }


    public List<Route> listByVendedorToday(Integer seller) {

        Calendar calendar = Calendar.getInstance();
        // dia is compared against this number, which Calendar gives as 1 for Sunday through 7 for
        // Saturday.
        Integer day = calendar.get(Calendar.DAY_OF_WEEK);
        Integer diaDoMes = calendar.get(Calendar.DAY_OF_MONTH);

        // Daily routes match the weekday, periodic routes match the day of month range.
        String today =
                "tipo = 'D' and dia = " + day + ")" +
                        " or (tipo = 'P' and " + diaDoMes + " between diaInicial and diaFinal)";

        // The fragment opens without a parenthesis and closes one early, and the two opening
        // parentheses here balance it. For seller 5 on Tuesday the 14th the result ends:
        // idVendedor = 5 and ( (tipo = 'D' and dia = 3) or (tipo = 'P' and 14 between diaInicial
        // and diaFinal)).
        String qry = "SELECT * FROM rotas WHERE idVendedor = " + seller + " and ( (" + today + ")";


        return new ArrayList<>(this.queryList(qry));
    }

    @Override
    public final Identifiable fromContentValues(ContentValues values) {
        Route route = new Route();
        // The id column is read into seq.
        route.seq = values.getAsInteger("id");
        route.description = values.getAsString("descricao");
        route.seller = values.getAsInteger("idVendedor");
        route.type = values.getAsString("tipo");
        route.weekday = values.getAsInteger("dia");
        route.startDay = values.getAsInteger("diaInicial");
        route.endDay = values.getAsInteger("diaFinal");
        return route;
    }

    @Override
    public final String getIdColumn() {
        return "id";
    }

    @Override
    public final String getTableName() {
        return "rotas";
    }
}
