/*
 * Periodic task that finds local operations still marked as unfinished NFC-e emissions from two
 * days ago onwards, asks the remote server for each one's state by UUID, and rewrites the local
 * row from the answer. executar builds and runs the query, then calls atualizarOperacao once per
 * returned row. atualizarOperacao either copies the server's NFC-e identifiers and marks the
 * operation as a completed emission, or only resets one column. The PdvControl singleton captured
 * in the constructor supplies the remote client and the log, and the interval goes to PdvTarefa.
 */
package Sistema.Monitor;

import Sistema.Control.PdvControl;
import Sistema.RN.Mercafacil.ConsultaClubeMercafacil;
import Sistema.View.JanelaConsultaGradePdv;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;

import java.time.LocalDate;
import java.util.UUID;

import evdemex.dto.pdv.BuscaOperacaoRequest;

public class AtualizaNfeTarefa extends PdvTarefa {
    
    private PdvControl pc;
    
    public AtualizaNfeTarefa(int milissegundos) {
        super(milissegundos);
        pc = PdvControl.getPdvControl();
    }
    
    @Override
    public void executar() throws UnicoMensagemUsuarioException {
        Sql sqNfceEmUso;
        
        // Lower bound for the date filter: today minus two days. With the MAIOR_IGUAL_QUE
        // condition below, rows from that day, yesterday and today all qualify.
        LocalDate dtInicio = DataHoraFactory.getData().minusDays(2);
        
        USelect select = new USelect(JanelaConsultaGradePdv.IIiiIiiIIiIi(""));
        
        select.add(new ColunaSQL(ConsultaClubeMercafacil.IIiiIiiIIiIi("")));
        select.add(new ColunaSQL(JanelaConsultaGradePdv.IIiiIiiIIiIi("")));
        
        select.add(new Referencia(ConsultaClubeMercafacil.IIiiIiiIIiIi("")));
        select.add(new Referencia(JanelaConsultaGradePdv.IIiiIiiIIiIi("")));
        select.add(new Referencia(ConsultaClubeMercafacil.IIiiIiiIIiIi("")));
        
        // The conditions compare one column with the id of EMISSAO_NFE_NAO_CONCLUIDO and another
        // column with 1. A date column must be greater than or equal to dtInicio.
        select.add(new Condicao(JanelaConsultaGradePdv.IIiiIiiIIiIi(""), Operador.IGUAL, TipoOperacao.EMISSAO_NFE_NAO_CONCLUIDO.getId().intValue()));
        select.add(new Condicao(ConsultaClubeMercafacil.IIiiIiiIIiIi(""), Operador.IGUAL, 1));
        select.add(new Condicao(JanelaConsultaGradePdv.IIiiIiiIIiIi(""), Operador.MAIOR_IGUAL_QUE, dtInicio));
        
        sqNfceEmUso = new Sql(select);
        sqNfceEmUso.executaQuery();
        
        while (sqNfceEmUso.next()) {
            BuscaOperacaoRequest request = new BuscaOperacaoRequest();
            // A value that is not a valid UUID makes UUID.fromString throw
            // IllegalArgumentException, which ends this run of executar.
            request.setUuid(UUID.fromString(sqNfceEmUso.getString(ConsultaClubeMercafacil.IIiiIiiIIiIi(""))));
            
            // One remote call per row. A null result is accepted by atualizarOperacao and goes to
            // its else branch.
            Operacao operacao = pc.getRemotoClient().getOperacao(request);
            atualizarOperacao(sqNfceEmUso.getLong(JanelaConsultaGradePdv.IIiiIiiIIiIi("")), operacao);
            
        }
        
        sqNfceEmUso.close();
        
    }
    
    /**
     * The branch depends only on the remote answer. When it exists and is of type EMISSAO_NFE, the
     * row gets that type id, the remote model, series, number and access key, and several other
     * columns are set to 0, null or empty. In every other case, including a null answer, a single
     * column is set to 0.
     */
    private void atualizarOperacao(Long idOperacao, Operacao operacao) {
        
        if (operacao != null && operacao.getTipo() == TipoOperacao.EMISSAO_NFE) {
            
            pc.getLog().escreve(Log.INFO, ConsultaClubeMercafacil.IIiiIiiIIiIi(""), idOperacao, JanelaConsultaGradePdv.IIiiIiiIIiIi(""));
            
            UUpdate uu = new UUpdate(
                ConsultaClubeMercafacil.IIiiIiiIIiIi(""),
                Operacao.class,
                idOperacao,
                new ColunaUPD(JanelaConsultaGradePdv.IIiiIiiIIiIi(""), TipoOperacao.EMISSAO_NFE.getId()),
                new ColunaUPD(ConsultaClubeMercafacil.IIiiIiiIIiIi(""), 0),
                new ColunaUPD(JanelaConsultaGradePdv.IIiiIiiIIiIi(""), (LocalDate) null),
                new ColunaUPD(ConsultaClubeMercafacil.IIiiIiiIIiIi(""), ""),
                new ColunaUPD(JanelaConsultaGradePdv.IIiiIiiIIiIi(""), operacao.getModeloNfce()),
                new ColunaUPD(ConsultaClubeMercafacil.IIiiIiiIIiIi(""), operacao.getSerieNfce()),
                new ColunaUPD(JanelaConsultaGradePdv.IIiiIiiIIiIi(""), operacao.getNumeroNfce()),
                new ColunaUPD(ConsultaClubeMercafacil.IIiiIiiIIiIi(""), operacao.getChaveAcessoNfce()),
                new ColunaUPD(JanelaConsultaGradePdv.IIiiIiiIIiIi(""), ""),
                new ColunaUPD(ConsultaClubeMercafacil.IIiiIiiIIiIi(""), 0)
            );
            
            Sql update = new Sql(uu);
            update.executaUpdate();
            update.close();
            
        } else {
            
            pc.getLog().escreve(Log.INFO, JanelaConsultaGradePdv.IIiiIiiIIiIi(""), idOperacao, ConsultaClubeMercafacil.IIiiIiiIIiIi(""));
            
            UUpdate uu = new UUpdate(
                JanelaConsultaGradePdv.IIiiIiiIIiIi(""),
                Operacao.class,
                idOperacao,
                new ColunaUPD(ConsultaClubeMercafacil.IIiiIiiIIiIi(""), 0)
            );
            
            Sql update = new Sql(uu);
            update.executaUpdate();
            update.close();
            
        }
        
    }
    
}
