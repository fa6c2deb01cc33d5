/*
 * Version 6.9.325 schema change made of a single column addition. Its class number does not follow
 * the order of the version tags beside it.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoFaturamentoMercosEcommerce;

import evdemex.geracaoarquivo.blocox.wsdl.response.ConsultaPendenciaDesenvolvedorEstabelecimento;

@DBChangeset("6.9.325")
public class ChangeSet29211 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The only step: two names resolved at run time by obterTexto on the two imported classes
        // are passed straight to adicionarColuna.
        adicionarColuna(ConsultaPendenciaDesenvolvedorEstabelecimento.obterTexto(""), PedidoFaturamentoMercosEcommerce.obterTexto(""));
    }
}
