/*
 * Supplies the grid column layout for ExcecaoProcessamentoRetorno records and picks the stored
 * exception that applies to a bank return entry. Lookups load the full list through buscarLista
 * and scan it in memory with a fixed sequence of match patterns. getInstance takes the shared
 * object from PoolRegraNegocio, and the DAO is either created by the no-argument constructor or
 * passed in.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.TotalizadorMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoIBSUF;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.ExcecaoProcessamentoRetornoCommonDAO;
import br.telnerio.commons.domain.pojo.cobrancaescritural.ExcecaoProcessamentoRetorno;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class ExcecaoProcessamentoRetornoCommonRN extends AbstractRegraNegocio<ExcecaoProcessamentoRetorno, ExcecaoProcessamentoRetornoCommonDAO>
{
    public ExcecaoProcessamentoRetornoCommonRN()
    {
        super(new ExcecaoProcessamentoRetornoCommonDAO());
    }

    public ExcecaoProcessamentoRetornoCommonRN(ExcecaoProcessamentoRetornoCommonDAO dao)
    {
        super(dao);
    }

    @Override
    public GridControler getGrid(Sessao sessao)
    {
        List<ColunaSQL> colunaSQLList = new ArrayList<>();
        int flagPermitirAlterar = 2;
        int flagPermitirAlterar2 = 5;
        // 2 & 5 is 0, so the first column gets 0 as its integer argument and false as its boolean.
        int flagPermitirAlterar3 = flagPermitirAlterar & flagPermitirAlterar2;
        colunaSQLList.add(new ColunaSQL(new String(), TotalizadorMDFE.IiIIiiiiiiIiiI(""), flagPermitirAlterar3, flagPermitirAlterar3 != 0));
        String nomeColuna = GrupoIBSUF.IiIIiiiiiiIiiI("");
        String tituloColuna = TotalizadorMDFE.IiIIiiiiiiIiiI("");
        String campoColuna = GrupoIBSUF.IiIIiiiiiiIiiI("");
        // 3 >> 1 is 1, so the array has one slot, str[3 & 4] writes index 0, and this column's
        // boolean is true; 0x3e & 0x73 evaluates to 50.
        flagPermitirAlterar3 = 3 >> 1;
        String[] str = new String[flagPermitirAlterar3];
        str[3 & 4] = TotalizadorMDFE.IiIIiiiiiiIiiI("");
        colunaSQLList.add(new ColunaSQL(nomeColuna, tituloColuna, campoColuna, 0x3e & 0x73, flagPermitirAlterar3 != 0, str));
        // For this and the next two columns the integer argument is 20 each time (0x7c & 0x17,
        // 0x77 & 0x1c and 0x7e & 0x15 all give 0x14), and each boolean is true because 3 & 5, 4 ^
        // 5 and -(-1) all equal 1.
        colunaSQLList.add(new ColunaSQL(GrupoIBSUF.IiIIiiiiiiIiiI(""), TotalizadorMDFE.IiIIiiiiiiIiiI(""), 0x7c & 0x17, (3 & 5) != 0));
        colunaSQLList.add(new ColunaSQL(GrupoIBSUF.IiIIiiiiiiIiiI(""), TotalizadorMDFE.IiIIiiiiiiIiiI(""), 0x77 & 0x1c, (4 ^ 5) != 0));
        colunaSQLList.add(new ColunaSQL(GrupoIBSUF.IiIIiiiiiiIiiI(""), TotalizadorMDFE.IiIIiiiiiiIiiI(""), 0x7e & 0x15, -(-1) != 0));
        return new GridControler<>(sessao, this, colunaSQLList);
    }

    // Busca da exceção mais específica para a mais genérica (campos vazios funcionam como curinga)
    public ExcecaoProcessamentoRetorno buscarExcecaoPor(String codigoBanco, String cnab, String ocorrencia, String motivo)
    {
        // Every pass below requires ocorrencia to match exactly. codigoBanco, cnab and motivo must
        // either match exactly or, as a wildcard, have a stored value that Util.stringNullOrEmpty
        // accepts. Within a pass, findFirst keeps list order, so among duplicates the earliest
        // record wins.
        List<ExcecaoProcessamentoRetorno> lista = this.buscarLista();
        // codigoBanco is the receiver of equals here, so a null value throws NullPointerException
        // on the first record scanned.
        Optional<ExcecaoProcessamentoRetorno> excecao = lista.stream().filter((p -> codigoBanco.equals(p.getCodigoBanco()) && cnab.equals(p.getCnab()) && ocorrencia.equals(p.getOcorrencia()) && motivo.equals(p.getMotivo()))).findFirst();

        if (!excecao.isPresent())
        {
            excecao = lista.stream().filter((p -> Util.stringNullOrEmpty(p.getCodigoBanco()) && cnab.equals(p.getCnab()) && ocorrencia.equals(p.getOcorrencia()) && motivo.equals(p.getMotivo()))).findFirst();
        }

        if (!excecao.isPresent())
        {
            excecao = lista.stream().filter((p -> codigoBanco.equals(p.getCodigoBanco()) && Util.stringNullOrEmpty(p.getCnab()) && ocorrencia.equals(p.getOcorrencia()) && motivo.equals(p.getMotivo()))).findFirst();
        }

        if (!excecao.isPresent())
        {
            excecao = lista.stream().filter((p -> codigoBanco.equals(p.getCodigoBanco()) && cnab.equals(p.getCnab()) && ocorrencia.equals(p.getOcorrencia()) && Util.stringNullOrEmpty(p.getMotivo()))).findFirst();
        }

        if (!excecao.isPresent())
        {
            // Two-wildcard passes run in this order: bank and motivo blank, then cnab and motivo
            // blank, then bank and cnab blank. A record with only motivo blank therefore beats one
            // with bank and cnab blank.
            excecao = lista.stream().filter((p -> Util.stringNullOrEmpty(p.getCodigoBanco()) && cnab.equals(p.getCnab()) && ocorrencia.equals(p.getOcorrencia()) && Util.stringNullOrEmpty(p.getMotivo()))).findFirst();
        }


        if (!excecao.isPresent())
        {
            excecao = lista.stream().filter((p -> codigoBanco.equals(p.getCodigoBanco()) && Util.stringNullOrEmpty(p.getCnab()) && ocorrencia.equals(p.getOcorrencia()) && Util.stringNullOrEmpty(p.getMotivo()))).findFirst();
        }

        if (!excecao.isPresent())
        {
            excecao = lista.stream().filter((p -> Util.stringNullOrEmpty(p.getCodigoBanco()) && Util.stringNullOrEmpty(p.getCnab()) && ocorrencia.equals(p.getOcorrencia()) && motivo.equals(p.getMotivo()))).findFirst();
        }

        if (!excecao.isPresent())
        {
            excecao = lista.stream().filter((p -> Util.stringNullOrEmpty(p.getCodigoBanco()) && Util.stringNullOrEmpty(p.getCnab()) && ocorrencia.equals(p.getOcorrencia()) && Util.stringNullOrEmpty(p.getMotivo()))).findFirst();
        }

        if (excecao.isPresent())
        {
            return excecao.get();
        }
        // Returns null rather than an Optional when no pass matches, including when the list is
        // empty.
        return null;
    }
    public static ExcecaoProcessamentoRetornoCommonRN getInstance()
    {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ExcecaoProcessamentoRetornoCommonRN.class);
    }
}
