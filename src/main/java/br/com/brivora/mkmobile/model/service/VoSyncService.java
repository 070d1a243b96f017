/*
 * Binds the SyncService base to PedidoStatusVO, adding no sync method.
 */
package br.com.brivora.mkmobile.model.service;

import br.com.brivora.mkmobile.model.vo.PedidoStatusVO;

public final class VoSyncService extends SyncService<PedidoStatusVO> {
    public VoSyncService() {
        super(PedidoStatusVO.class);
    }
}
