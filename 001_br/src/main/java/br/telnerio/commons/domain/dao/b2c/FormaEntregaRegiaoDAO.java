/*
 * Makes sure each delivery type that has a nonzero database id has a delivery-form row, all linked
 * to one region. verificarFormasEntregaPadrao first resolves a region through getRegiao, creating
 * and saving one if none exists. It then checks each TipoEntrega value by its id and inserts the
 * missing rows with native SQL that writes that id explicitly. For that insert the table's
 * serial-column permission is turned on and then turned off again. buscarPorRegiao is an
 * independent two-condition query.
 */
package br.telnerio.commons.domain.dao.b2c;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.InformaCompilacaoGeradorInstalador;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.RegiaoEntidade;
import br.telnerio.commons.domain.pojo.b2c.FormaEntregaRegiao;
import br.telnerio.commons.domain.pojo.enuns.b2c.TipoEntrega;
import br.telnerio.commons.modulo.entidade.regranegocio.RegiaoEntidadeRN;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.ResumoHistoricoAcessoIMendes;

import java.util.List;
import java.util.stream.Stream;

public class FormaEntregaRegiaoDAO extends AbstractDAO<FormaEntregaRegiao> {

    /**
     * The first condition matches the region id; the second compares a column greater than 3 & 4,
     * which evaluates to 0.
     */
    public List<FormaEntregaRegiao> buscarPorRegiao(Long idRegiao) {
        return buscarLista(new Condicao[]{
            new Condicao(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRegiao),
            new Condicao("", Operador.MAIOR_QUE, 3 & 4)});
    }

    public void verificarFormasEntregaPadrao(Sessao sessao) throws UnicoMensagemUsuarioException {
        // The region is resolved once before the loop, so every row inserted in this call gets the
        // same region id.
        RegiaoEntidade regiao = getRegiao(sessao);
        Stream.of(TipoEntrega.values()).forEach(entrega -> {
            // Types with a null or zero id are skipped, since there is no fixed key to look up or
            // insert.
            if (!Util.longNullOuZero(entrega.getIdBanco())) {
                verificarFormaEntrega(regiao, entrega);
            }
        });
    }

    private void verificarFormaEntrega(RegiaoEntidade regiao, TipoEntrega entrega) {
        // The lookup is by primary key only, so any existing row with that id counts as present,
        // whatever its region, and nothing is written.
        FormaEntregaRegiao formaEntregaRegiao = buscarPorId(entrega.getIdBanco());
        if (formaEntregaRegiao == null) {
            // Libera a gravação explícita na coluna serial para inserir o id fixo do tipo de entrega
            SGBDManager.getInstance().setPermiteInserirColunaSerial(getTabela(), -(-1) != 0);
            // The statement is built by alternating fixed fragments with the type id, region id,
            // description and enum id; inserting at 3 & 4 (0) on an empty builder simply starts
            // the text.
            SqlNativo nativo = new SqlNativo(new StringBuilder().insert(3 & 4,
                InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("")).append(entrega.getIdBanco())
                .append(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("")).append(regiao.getId())
                .append(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("")).append(entrega.getDescricao())
                .append(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("")).append(entrega.getId())
                .append(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("")).toString());
            // The argument (3 & 4) != 0 evaluates to false.
            nativo.executaUpdate((3 & 4) != 0);
            nativo.close();
            // (3 & 4) != 0 is false, so explicit serial inserts are turned back off once the
            // update has returned normally.
            SGBDManager.getInstance().setPermiteInserirColunaSerial(getTabela(), (3 & 4) != 0);
        }
    }

    /**
     * Takes any existing region; otherwise saves a new one with a unique code from
     * RegiaoEntidadeRN and an empty name, so the caller always gets a region with an id.
     */
    private RegiaoEntidade getRegiao(Sessao sessao) throws UnicoMensagemUsuarioException {
        RegiaoEntidade regiao = RegiaoEntidadeRN.getInstance().buscarRegiaoQualquer();
        if (regiao == null) {
            regiao = new RegiaoEntidade();
            regiao.setCodigo(RegiaoEntidadeRN.getInstance().getCodigoUnico(sessao));
            regiao.setNome("");
            RegiaoEntidadeRN.getInstance().incluir(regiao, sessao);
        }
        return regiao;
    }

}
