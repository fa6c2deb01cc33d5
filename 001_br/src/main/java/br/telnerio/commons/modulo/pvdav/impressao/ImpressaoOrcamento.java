/*
 * Binds ImpressaoDAV printing to quotes by handing the session, the /relatorios/pvdav/orcamento
 * report path and TipoDocumentoDAV.ORCAMENTO to the parent constructor.
 */
package br.telnerio.commons.modulo.pvdav.impressao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.download.GrupoClientePromocaoScanntechCrmDTO;

public class ImpressaoOrcamento extends ImpressaoDAV {
    public ImpressaoOrcamento(Sessao sessao) {
        super(sessao, GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""), "/relatorios/pvdav/orcamento", TipoDocumentoDAV.ORCAMENTO);
    }
}
