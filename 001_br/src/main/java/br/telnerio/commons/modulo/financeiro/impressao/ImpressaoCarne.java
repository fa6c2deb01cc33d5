/*
 * Builds a 40-column text printout for a list of financial titles and sends it to a dot-matrix
 * printer as soon as the object is constructed. The constructor stores the session and list, then
 * imprimiCarne fills the shared StringBuffer through the addLinha overloads: a header, branch and
 * customer data, one row per title and a closing total. Whenever the event id changes between
 * consecutive titles, impDadosVenda first prints that event's details, so titles share one event
 * header only when they are adjacent in the list. The finished buffer goes to ImpressoraMatricial
 * on the port read from the session branch's property 22.
 */
package br.telnerio.commons.modulo.financeiro.impressao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.TotTribTinus;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.ImpressoraMatricial;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.EventoFinanceiro;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.NCMTIPI;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.EventoFinanceiroRN;

import java.math.BigDecimal;
import java.util.List;

public class ImpressaoCarne {
    private List<FinanceiroDado> listaDocumentos;
    /**
     * Accumulates the whole printout; it reaches the printer only once, at the end of
     * imprimiCarne.
     */
    private StringBuffer buffer;
    private Sessao sessao;

    public ImpressaoCarne(Sessao sessao, List<FinanceiroDado> documentos) throws UnicoMensagemUsuarioException {
        this.buffer = new StringBuffer();
        this.listaDocumentos = documentos;
        this.sessao = sessao;
        // Printing runs inside the constructor, so creating an instance prints at once; a null or
        // empty list prints nothing.
        imprimiCarne();
    }

    private void imprimiCarne() throws UnicoMensagemUsuarioException {
        if (listaDocumentos == null || listaDocumentos.isEmpty()) {
            return;
        }

        addLinha(Util.replicate("", 40), true);
        addLinha(Util.padc(NCMTIPI.IiIIiiiiiiIiiI(""), 40), true);
        addLinha(Util.replicate("", 40), true);

        //Impressão dos dados da filial
        String filial = Contexto.getInstance().getFilial().getCodigo() + "" + Contexto.getInstance().getFilial().getNome();
        addLinha(TotTribTinus.IiIIiiiiiiIiiI("") + filial, true);

        EntidadeRN entidadeRN = new EntidadeRN();
        // The customer block uses only the first title's entity; if no entity is found the block
        // is skipped.
        Entidade e = entidadeRN.buscarPorId(listaDocumentos.get(0).getIdEntidade());

        if (e != null) {
            //Impressão dos dados do cliente
            String cliente = NCMTIPI.IiIIiiiiiiIiiI("") + e.getCodigo() + TotTribTinus.IiIIiiiiiiIiiI("") + e.getNome();
            // Uses the truncating overload, so a long code plus name is cut to 40 characters.
            this.addLinha(cliente, true, true);
            this.addLinha(NCMTIPI.IiIIiiiiiiIiiI("") + e.getCnpjCpf(), true);
            this.addLinha(TotTribTinus.IiIIiiiiiiIiiI("") + e.getRg(), true);
        }

        BigDecimal valorTotal = BigDecimal.ZERO;
        // 3 ^ 3 is 0L, so any title whose event id is not 0 prints its event header first; 5 >> 3
        // below is also 0, which skips the blank separator before the first group.
        Long evento = (long) (3 ^ 3);

        for (FinanceiroDado titulo : listaDocumentos) {
            if (!titulo.getEvento().equals(evento)) {
                if (!evento.equals((long) (5 >> 3))) {
                    this.addLinha("", true);
                }

                impDadosVenda(titulo);
                evento = titulo.getEvento();
            }

            // Each title becomes one row of due date, document and amount due, padded to 10, 15
            // and 15 columns for 40 in total.
            addLinha(Util.padl(Util.formataDataHora(titulo.getVencimento(), NCMTIPI.IiIIiiiiiiIiiI("")), 10), false);
            addLinha(Util.padl(titulo.getDocumento(), 15), false);
            addLinha(Util.padr(Util.bigDecimal2String(titulo.getSaldo().add(titulo.getValorEncargos()), TotTribTinus.IiIIiiiiiiIiiI("")), 15), true);
            addLinha("", true);
            // 3 >> 1 is 1, so this blank line also ends with a newline.
            addLinha("", (3 >> 1) != 0);

            // The total adds the same saldo plus encargos printed on each row, e.g. rows of 102.50
            // and 50.00 give 152.50.
            valorTotal = valorTotal.add(titulo.getSaldo().add(titulo.getValorEncargos()));
        }

        addLinha(Util.replicate("", 40), true);
        addLinha(NCMTIPI.IiIIiiiiiiIiiI("") + Util.padr(Util.bigDecimal2String(valorTotal, TotTribTinus.IiIIiiiiiiIiiI("")), 15), true);
        addLinha(Util.replicate("", 40), true);

        // 5 ^ 5 is 0, so the loop adds seven blank lines after the total.
        for (int i = 5 ^ 5; i < 7; i++) {
            this.addLinha("", true);
        }

        // The port comes from the stored session's branch, not from the Contexto branch printed in
        // the header.
        String porta = (String) PropriedadeRN.getInstance().getPropriedade(this.sessao.getFilial(), 22);
        ImpressoraMatricial im = new ImpressoraMatricial(buffer.toString());
        im.imprimir(porta);
    }


    /**
     * Appends the text and, only when br is true, the line separator from Util.newLine; no width
     * limit is applied here.
     */
    private void addLinha(String linha, boolean br) {
        buffer.append(linha);
        if (br) {
            buffer.append(Util.newLine());
        }
    }

    /**
     * A 55-character line keeps only its first 40 characters before being appended.
     */
    private void addLinha(String linha, boolean comparaTamanho, boolean br) {
        // Linhas longas são cortadas na largura da impressora matricial
        if (linha != null && linha.length() > 40) {
            linha = linha.substring(0, 40);
        }
        this.addLinha(linha, br);
    }

    /**
     * Prints an event group header: looks up the EventoFinanceiro by the title's event id and
     * picks a label for origin types 0 to 5; a null or any other type leaves the label empty.
     */
    private void impDadosVenda(FinanceiroDado titulo) {
        EventoFinanceiro evento = new EventoFinanceiroRN().buscarPorId(titulo.getEvento());
        String tipoOrigem = "";
        if (evento.getTipoOrigem() != null) {
            switch (evento.getTipoOrigem()) {
                case 0:
                    tipoOrigem = NCMTIPI.IiIIiiiiiiIiiI("");
                    break;
                case 1:
                    tipoOrigem = TotTribTinus.IiIIiiiiiiIiiI("");
                    break;
                case 2:
                    tipoOrigem = NCMTIPI.IiIIiiiiiiIiiI("");
                    break;
                case 3:
                    tipoOrigem = TotTribTinus.IiIIiiiiiiIiiI("");
                    break;
                case 4:
                    tipoOrigem = NCMTIPI.IiIIiiiiiiIiiI("");
                    break;
                case 5:
                    tipoOrigem = TotTribTinus.IiIIiiiiiiIiiI("");
                    break;
            }
        }

        // Every flag expression in this block (9 ^ 13, 13 ^ 8, 9 ^ 11, 6 ^ 15, 8 ^ 9) is nonzero,
        // so each line ends with a newline.
        this.addLinha("", true);
        this.addLinha("", (9 ^ 13) != 0);
        this.addLinha(Util.replicate("", 40), true);
        this.addLinha(NCMTIPI.IiIIiiiiiiIiiI("") + tipoOrigem + TotTribTinus.IiIIiiiiiiIiiI("") + titulo.getDocumento(), (13 ^ 8) != 0);
        // Only the date part of the launch timestamp is printed.
        this.addLinha(NCMTIPI.IiIIiiiiiiIiiI("") + Util.formataDataHora(evento.getLancamento().toLocalDate(), TotTribTinus.IiIIiiiiiiIiiI("")), (9 ^ 11) != 0);
        // 1 ^ 3 evaluates to 2, passed as formataNumero's third argument.
        this.addLinha(NCMTIPI.IiIIiiiiiiIiiI("") + Util.formataNumero(evento.getValor(), "", 1 ^ 3), (6 ^ 15) != 0);
        this.addLinha("", true);
        this.addLinha(TotTribTinus.IiIIiiiiiiIiiI(""), (8 ^ 9) != 0);
    }

}
