/*
 * Loads tax apuração adjustments by adjustment type, optionally narrowed by an apuração id,
 * through conditions passed to the inherited buscarPor. Every object built from a row goes through
 * getObjeto, which adds a combined SPED code and description text and the state's code looked up
 * by its id.
 */
package br.telnerio.commons.sped.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoIdentificacaoDocumentoTransporteAnterior;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.TcInfSubstituicaoNfse;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.fiscal.AjusteApuracaoImposto;
import br.telnerio.commons.domain.pojo.fiscal.TipoAjusteApuracao;
import br.telnerio.commons.domain.regranegocio.EstadoCommonRN;
import br.telnerio.commons.sped.regranegocio.AjusteApuracaoImpostoRN;

import java.util.ArrayList;
import java.util.List;

public class AjusteApuracaoImpostoDAO extends AbstractDAO<AjusteApuracaoImposto> {

    public AjusteApuracaoImposto buscaApuracaoPorTipo(TipoAjusteApuracao pType, Long pApuracao) {

        // The type condition always comes first; the apuração filter appended below is joined to
        // it.
        List<Condicao> condicoes = new ArrayList<>();
        condicoes.add(new Condicao(InformacaoIdentificacaoDocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), Operador.IGUAL, pType.getId()));
        // When pApuracao is null or zero, a parenthesised OR of an equals-0 test and an IS NULL
        // test is ANDed with the type condition, so the OR binds before the AND. Otherwise a plain
        // equality on pApuracao is appended.
        if (Util.longNullOuZero(pApuracao)) {
            condicoes.add(new Condicao(OperadorLogico.E));
            condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
            condicoes.add(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0L));
            condicoes.add(new Condicao(OperadorLogico.OU));
            condicoes.add(new Condicao(InformacaoIdentificacaoDocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
            condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));
        } else {
            condicoes.add(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), Operador.IGUAL, pApuracao));
        }
        // buscarPor receives the conditions in the order they were added, so the separators and
        // logical operators must keep their positions relative to the tests they group.
        return buscarPor(condicoes.toArray(new Condicao[condicoes.size()]));
    }

    public AjusteApuracaoImposto buscaApuracaoPorTipo(TipoAjusteApuracao pType) {

        // Filters on the type only, with no apuração restriction.
        return buscarPor(new Condicao(InformacaoIdentificacaoDocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), Operador.IGUAL, pType.getId()));
    }

    @Override
    protected AjusteApuracaoImposto getObjeto(Sql pSql) {

        // The inherited method builds the entity from the current row; the steps below only fill
        // fields derived from further lookups.
        AjusteApuracaoImposto ajuste = super.getObjeto(pSql);
        // getCodigoSped is called with null as its second argument. A null or empty result leaves
        // codigoSped equal to the plain description; otherwise it becomes the code, a separator
        // from the helper call, and the description.
        String descricao = AjusteApuracaoImpostoRN.getInstance().getCodigoSped(ajuste, null);
        ajuste.setCodigoSped(!Util.stringNullOrEmpty(descricao) ? new StringBuilder(descricao).append(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")).append(ajuste.getDescricao()).toString() : ajuste.getDescricao());

        // A null state id skips the lookup, and an id with no matching state leaves the UF unset.
        if (ajuste.getIdEstado() != null) {
            Estado estado = EstadoCommonRN.getInstance().buscarPorId(ajuste.getIdEstado());
            if (estado != null) {
                ajuste.setUfEstado(estado.getCodigo());
            }
        }
        return ajuste;

    }
}
