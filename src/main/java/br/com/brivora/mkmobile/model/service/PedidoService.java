/*
 * Holds a writable handle to the app database in a static field that every constructor call
 * reassigns and all instances share.
 */
package br.com.brivora.mkmobile.model.service;

import android.database.sqlite.SQLiteDatabase;

import br.com.brivora.mkmobile.MkMobileDatabaseHelper;
import br.com.brivora.mkmobile.model.domain.Pedido;

public final class PedidoService extends SyncService<Pedido> {
	public static SQLiteDatabase database;

	public PedidoService() {
		super(Pedido.class);
		database = MkMobileDatabaseHelper.getInstance().getWritableDatabase();
	}
}
