/*
 * Exercises ClienteDao against the app's local database by inserting a customer, reading it back
 * by row id and by idMasterKey, updating it, and checking how save chooses between a new row and a
 * replacement. Every row comes from the cliente helper, so only the idMasterKey and the name vary
 * between rows.
 */
package br.com.brivora.mkmobile.model.dao;

import org.junit.Test;

import br.com.brivora.mkmobile.AppTest;
import br.com.brivora.mkmobile.model.domain.Cliente;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class ClienteDaoTest extends AppTest {

    /**
     * Builds a customer with its required fields filled but no id set, which makes insert and save
     * treat it as a new row.
     */
    private static Cliente cliente(Integer idMasterKey, String nome) {
        Cliente c = new Cliente();
        c.setIdMasterKey(idMasterKey);
        c.setNome(nome);
        c.setTipo("C");
        c.setInativo("N");
        c.setSincronizar(1);
        c.setSituacao(1);
        c.setCidade("Curitiba");
        c.setUf("PR");
        c.setPais(1058);
        c.setIdFilial(1);
        c.setLimiteCredito(1500.0);
        return c;
    }

    @Test
    public void insertUpdateAndFind() {
        ClienteDao dao = new ClienteDao();
        // insert returns the new row's id as a long, while findById takes an int, hence the cast.
        long id = dao.insert(cliente(10, "Mercado Azul"));

        Cliente lido = (Cliente) dao.findById((int) id);
        assertEquals("Mercado Azul", lido.getNome());
        assertEquals("PR", lido.getUf());
        assertEquals(1500.0, lido.getLimiteCredito(), 0.0);

        lido.setNome("Mercado Azul Ltda");
        lido.setSincronizar(0);
        dao.update(lido);
        // The updated row is read back through idMasterKey 10 rather than its row id, so this also
        // shows that update kept the key.
        Cliente atualizado = dao.findByIdMasterKey(10);
        assertEquals("Mercado Azul Ltda", atualizado.getNome());
        assertEquals(Integer.valueOf(0), atualizado.getSincronizar());
        // No stored customer has key 11, and the lookup gives null instead of throwing.
        assertNull(dao.findByIdMasterKey(11));
    }

    /**
     * save writes a new row when the id is null and replaces the stored row when it is given.
     */
    @Test
    public void saveInsertsOrReplacesById() {
        ClienteDao dao = new ClienteDao();
        dao.save(cliente(20, "Padaria"));
        Cliente salvo = dao.findByIdMasterKey(20);

        Cliente alterado = cliente(20, "Padaria Nova");
        // Copying the stored id into a second object with the same key makes save replace the row,
        // and the count of 1 below shows that no second row was written.
        alterado.setId(salvo.getId());
        dao.save(alterado);

        assertEquals(1, dao.findAll().size());
        assertEquals("Padaria Nova", ((Cliente) dao.findById(salvo.getId())).getNome());
    }
}
