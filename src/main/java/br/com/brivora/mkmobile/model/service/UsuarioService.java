/*
 * Sync service typed to User, holding one user in a public field.
 */
package br.com.brivora.mkmobile.model.service;

import br.com.brivora.mkmobile.model.domain.User;

public final class UsuarioService extends SyncService<User> {
	public User usuario;
	
	public UsuarioService() {
		super(User.class);
	}
}
