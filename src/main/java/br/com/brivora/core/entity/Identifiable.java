/*
 * Contract for entities with an Integer id, which BaseDao binds when updating and deleting.
 */
package br.com.brivora.core.entity;

public interface Identifiable {
    Integer getId();
}
