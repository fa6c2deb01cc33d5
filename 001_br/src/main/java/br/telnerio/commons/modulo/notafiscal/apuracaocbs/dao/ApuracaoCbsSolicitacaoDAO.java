/*
 * Data access for ApuracaoCbsSolicitacao records. Finders select by base CNPJ and a lower time
 * bound, with or without a service, and two further finders select rows by string tests on their
 * columns. Column names come from static helper calls, and the condition arrays are passed to the
 * inherited buscarLista.
 */
package br.telnerio.commons.modulo.notafiscal.apuracaocbs.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoInutilizacaoNFE;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.uboleto.boleto.Boleto;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.enuns.fiscal.ServicoApuracaoCbs;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.ApuracaoCbsSolicitacao;

import java.time.LocalDateTime;
import java.util.List;

public class ApuracaoCbsSolicitacaoDAO extends AbstractDAO<ApuracaoCbsSolicitacao> {
    public List<ApuracaoCbsSolicitacao> buscarListaPorCnpjBaseServicoDesde(String cnpjbase, ServicoApuracaoCbs servico, LocalDateTime desde) {
        // MAIOR_IGUAL_QUE makes desde inclusive: a row stamped exactly at desde is returned.
        return this.buscarLista(new Condicao[]{new Condicao(Boleto.IiIIiiiiiiIiiI(""), Operador.IGUAL, cnpjbase), new Condicao(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, servico.getId().intValue()), new Condicao(Boleto.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, desde)});
    }

    public List<ApuracaoCbsSolicitacao> buscarListaPorCnpjBaseDesde(String cnpjbase, LocalDateTime desde) {
        // Same inclusive time bound as the service variant, with no service filter.
        return this.buscarLista(new Condicao[]{new Condicao(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, cnpjbase), new Condicao(Boleto.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, desde)});
    }

    public List<ApuracaoCbsSolicitacao> buscarListaComArquivoNaoArmazenado() {
        // The explicit E plus parentheses keep the OU inside the group, giving first condition AND
        // (IS NULL OR equals "").
        return this.buscarLista(new Condicao[]{new Condicao(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ""), new Condicao(OperadorLogico.E), new Condicao(Separador.ABRE_PARENTESIS), new Condicao(Boleto.IiIIiiiiiiIiiI(""), Operador.IS_NULL), new Condicao(OperadorLogico.OU), new Condicao(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""), new Condicao(Separador.FECHA_PARENTESIS)});
    }

    public List<ApuracaoCbsSolicitacao> buscarListaPendentes() {
        // IS_DISTINCT_FROM, unlike DIFERENTE, treats NULL as a comparable value, so a NULL column
        // counts as distinct from "" and the row still matches.
        return this.buscarLista(new Condicao[]{new Condicao(Boleto.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ""), new Condicao(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Operador.IS_DISTINCT_FROM, ""), new Condicao(Boleto.IiIIiiiiiiIiiI(""), Operador.IS_DISTINCT_FROM, "")});
    }
}
