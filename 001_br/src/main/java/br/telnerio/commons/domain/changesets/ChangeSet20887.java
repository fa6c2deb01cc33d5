/*
 * Schema change tagged with version "6.9.15" that makes two adicionarChaveEstrangeira calls. Each
 * call takes its first argument from ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI
 * and its second from Delivery.IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evlarix.integracao.ifood.jsonv2.order.Delivery;

import evdemex.geracaoarquivo.blocox.wsdl.response.ConsultaPendenciaDesenvolvedorEstabelecimento;

@DBChangeset("6.9.15")
public class ChangeSet20887 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarChaveEstrangeira(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""));
        // This runs only if the first call returns without throwing, because an exception from
        // either call leaves executa right away.
        adicionarChaveEstrangeira(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""));
    }
}
