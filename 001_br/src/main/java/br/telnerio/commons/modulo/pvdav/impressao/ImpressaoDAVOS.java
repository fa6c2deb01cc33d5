/*
 * Binds ImpressaoDAV printing to the DAV_OS document type by handing the session, the
 * /relatorios/pvdav/davos report path and TipoDocumentoDAV.DAV_OS to the parent constructor.
 */
package br.telnerio.commons.modulo.pvdav.impressao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.perguntaresposta.RespostaPerguntaMercadoLivre;

public class ImpressaoDAVOS extends ImpressaoDAV {
    public ImpressaoDAVOS(Sessao sessao) {
        super(sessao, RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""), "/relatorios/pvdav/davos", TipoDocumentoDAV.DAV_OS);
    }
}
