/*
 * Builds the text of a DANFE receipt for 32-column printers by appending to the shared buffer from
 * getSb(), with "<COND>" marking condensed lines, "<item>" tags around the item block and
 * "<QRCODE>" before the QR content. imprimirCabecalho prints the access-key block only for NF-e.
 * imprimirItens lays out the item rows. imprimirRodape runs the footer steps in a fixed order, and
 * for NFC-e the key block and QR code come in the footer instead. Column widths all derive from
 * getTamanhoCondensado(). Static helpers turn a Filial into header lines, either in a fixed layout
 * or by filling a configured template.
 */
package evdemex.nfce;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresCbsIPM;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.pafecf.CampoCabecalho;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import evlarix.integracao.ifood.jsonv2.order.DeliveryAddress;

import evdemex.pojo.nfce.DanfeNfce;
import evdemex.pojo.nfce.DanfeNfceItem;
import evdemex.pojo.nfce.DanfeNfcePagamento;

/**
 * danf nfce para impressoras de 32 colunas
 */
public class ImpressaoDanfe32Colunas extends AbstractImpressaoDanfeNfce
{

    public ImpressaoDanfe32Colunas(DanfeNfce danfeNfce, Integer[] posicoes)
    {
        super(danfeNfce, posicoes);
    }

    @Override
    public void imprimirCabecalho()
    {
        getSb().append("\n");
        // For NF-e the key, protocol and message go in the header; the else branch prints only two
        // fixed lines, and for NFC-e the same key data is printed later by
        // imprimirIdentificacaoNfce.
        if (getDanfeNfce().isNfe())
        {
            getSb().append("").append("").append(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
            String chaveAcesso = getDanfeNfce().getChaveAcesso();
            if (!Util.stringNullOrEmpty(chaveAcesso))
            {
                // The key is printed twice: once with all spaces removed after a label, then again
                // as given on its own condensed line.
                String chaveSemEspacos = chaveAcesso.replaceAll(" ", "");
                getSb().append(getTraco());
                getSb().append("").append(DeliveryAddress.IiIIiiiiiiIiiI(""));
                getSb().append("");
                getSb().append(ValoresCbsIPM.IiIIiiiiiiIiiI("")).append(chaveSemEspacos).append("\n");
                getSb().append("").append("<COND>").append("").append(chaveAcesso).append("\n");
                // Outside contingency the protocol number and authorization date-time are printed;
                // in contingency two fixed labels take their place.
                if (!getDanfeNfce().isContigencia())
                {
                    getSb().append("").append("<COND>").append(DeliveryAddress.IiIIiiiiiiIiiI("")).append(getDanfeNfce().getProtocoloAutorizacao()).append(" ").append(getDanfeNfce().getDataHoraAutorizacao()).append("\n");
                } else
                {
                    getSb().append("").append("").append(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
                    getSb().append("").append("").append(DeliveryAddress.IiIIiiiiiiIiiI(""));
                }
                // The protocol message line is only added when the text is neither null nor empty.
                if (!Util.stringNullOrEmpty(getDanfeNfce().getMensagemProtocolo()))
                {
                    getSb().append("").append("").append(getDanfeNfce().getMensagemProtocolo()).append("\n");
                }
            }
        } else
        {
            getSb().append("").append("<COND>").append("").append(ValoresCbsIPM.IiIIiiiiiiIiiI("")).append("\n");
            getSb().append("").append("<COND>").append("").append(DeliveryAddress.IiIIiiiiiiIiiI("")).append("\n");
        }
    }

    @Override
    protected int getTamanhoDescricao()
    {
        // The fixed header labels "ITEM ", "VL.UNIT " and "VL.TOTAL" take 21 characters, and the
        // description column gets the rest; for example, a condensed width of 32 leaves 11.
        String item = "ITEM ";
        String quantidade = "";
        String itemQtd = item + quantidade;
        String unitario = "";
        String qtdUnitario = itemQtd + unitario + "VL.UNIT ";
        String total = qtdUnitario + "VL.TOTAL";
        return getTamanhoCondensado() - total.length();
    }

    /**
     * With 17 characters of text plus 4, 21 are fixed, so a condensed width of 32 leaves 11 for
     * the discount value and the line fills the whole width.
     */
    @Override
    protected int getTamanhoValorDescontoItem()
    {
        // contador do item (3 digitos) + espaco
        return getTamanhoCondensado() - ("DESCONTO no item ".length() + 4);
    }

    @Override
    public void imprimirItens()
    {
        int tamanhoDesc = getTamanhoDescricao();
        getSb().append(getTraco());
        // The header row puts a description column of width tamanhoDesc, made by Util.padl,
        // between "ITEM " and the value labels, so they line up with the widths used for the
        // items.
        getSb().append("<COND>").append("").append("ITEM ").append("").append(Util.padl("", tamanhoDesc)).append("").append("").append("VL.UNIT ").append("VL.TOTAL").append("\n");
        getSb().append(getTraco());
        // Each item is printed by imprimirItemOutras between the <item> and </item> tags, in list
        // order.
        getSb().append("<item>");
        for (DanfeNfceItem d : getDanfeNfce().getItens())
        {
            imprimirItemOutras(d);
        }
        getSb().append("</item>");
        getSb().append(getTraco());
    }

    @Override
    public void imprimirItemOutras(DanfeNfceItem i)
    {
        // The item text is the counter zero-padded to 3 digits, then the code and the description,
        // each followed by a space; it may be longer than one line.
        String itens = Util.zeroEsquerda(i.getContador(), 3) + " " + i.getCodigo() + " " + i.getDescricao() + " ";
        // The values part holds the quantity, the unit, the unit price and the total, the numbers
        // formatted by formataNumero.
        String valores = formataNumero(i.getQuantidade()) + " " + i.getUnidadeMedida() + " " + formataNumero(i.getPrecoUnitario()) + " " + formataNumero(i.getValorTotal());
        // The remainder is the column where the item text ends on its last printed line. For
        // example, with width 32 and item text of 40 characters, 8 characters fall on the second
        // line.
        int espacosVazios = itens.length() % getTamanhoCondensado();
        int divisao = espacosVazios + valores.length();
        getSb().append("<COND>").append(itens);
        // quando os valores nao cabem no restante da linha, vao para uma nova linha
        if (divisao > getTamanhoCondensado())
        {
            getSb().append("\n").append("<COND>");
            espacosVazios = 0;
        }
        getSb().append(Util.padr(valores, getTamanhoCondensado() - espacosVazios));
        getSb().append("\n");
        // The discount line is printed only when the item discount is non-null and non-zero; it
        // repeats the same 3-digit counter.
        if (!Util.bigDecimalNullOrZero(i.getDesconto()))
        {
            getSb().append("<COND>").append("DESCONTO no item ").append(Util.zeroEsquerda(i.getContador(), 3)).append(" ").append(padr(i.getDesconto(), getTamanhoValorDescontoItem())).append("\n");
        }
    }

    @Override
    public void imprimirRodape()
    {
        // The footer sections print in this order: totals, fiscal notices, consumer,
        // identification and then contributor messages.
        imprimeTotais();
        imprimirMensagensFiscais();
        imprimirConsumidor();
        imprimirIdentificacaoNfce();
        // Only NFC-e prints the QR code, between the identification and the contributor messages.
        if (!getDanfeNfce().isNfe())
        {
            imprimirQrCode();
        }
        imprimirMensagensContribuinte();
    }

    public void imprimeTotais()
    {
        // The count is the number of item lines, not the sum of their quantities.
        String qtde = String.valueOf(getDanfeNfce().getItens().size());
        getSb().append("<COND>").append("QTD total de itens").append(Util.padr(qtde, getTamanhoCondensado() - "QTD total de itens".length())).append("\n");
        // Each non-zero surcharge or discount is printed with a Subtotal line above it. Each value
        // is padded so that the label and the value together fill the condensed width.
        if (!Util.bigDecimalNullOrZero(getDanfeNfce().getAcrescimo()))
        {
            getSb().append("<COND>").append("Subtotal").append(padr(getDanfeNfce().getValorTotal(), getTamanhoCondensado() - "Subtotal".length())).append("\n");
            getSb().append("<COND>").append("Acréscimo").append(padr(getDanfeNfce().getAcrescimo(), getTamanhoCondensado() - "Acréscimo".length())).append("\n");
        }
        if (!Util.bigDecimalNullOrZero(getDanfeNfce().getDesconto()))
        {
            getSb().append("<COND>").append("Subtotal").append(padr(getDanfeNfce().getValorTotal(), getTamanhoCondensado() - "Subtotal".length())).append("\n");
            getSb().append("<COND>").append("Desconto").append(padr(getDanfeNfce().getDesconto(), getTamanhoCondensado() - "Desconto".length())).append("\n");
        }
        // The IBS/CBS/IS lines come before "Valor total"; that method prints its own Subtotal only
        // when neither block above printed one.
        imprimirTributosIbsCbsIs();
        getSb().append("<COND>").append("").append("Valor total").append(padr(getDanfeNfce().getValorAPagar(), getTamanhoCondensado() - "Valor total".length())).append("\n");
        // Each payment line holds the description, a space and the value, padded so the whole line
        // fills the condensed width.
        for (DanfeNfcePagamento p : getDanfeNfce().getPagamentos())
        {
            getSb().append("<COND>").append(p.getDescricao()).append(" ").append(padr(p.getValor(), getTamanhoCondensado() - (p.getDescricao().length() + 1))).append("\n");
        }
        getSb().append(getTraco());
    }

    public void imprimirMensagensFiscais()
    {
        // Nothing is printed for a normal, non-homologation emission; each flag adds its own fixed
        // notice.
        if (getDanfeNfce().isContigencia() || getDanfeNfce().isHomologacao())
        {
            if (getDanfeNfce().isContigencia())
            {
                getSb().append("").append("<COND>").append("").append(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
            }
            if (getDanfeNfce().isHomologacao())
            {
                getSb().append("").append("").append(DeliveryAddress.IiIIiiiiiiIiiI("")).append("\n");
                getSb().append("").append("").append(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
            }
        }
    }

    public void imprimirIdentificacaoNfce()
    {
        // Number and series share one line, followed by the emission date-time.
        getSb().append("").append("").append(DeliveryAddress.IiIIiiiiiiIiiI("")).append(getDanfeNfce().getNumero()).append(ValoresCbsIPM.IiIIiiiiiiIiiI("")).append(getDanfeNfce().getSerie()).append("\n");
        getSb().append("").append("").append(DeliveryAddress.IiIIiiiiiiIiiI("")).append(getDanfeNfce().getDataHora()).append("\n");
        // For NFC-e this repeats the header's NF-e key block, adding the URL before the key.
        if (!getDanfeNfce().isNfe())
        {
            getSb().append("").append(ValoresCbsIPM.IiIIiiiiiiIiiI("")).append("\n");
            getSb().append("").append("<COND>").append(getDanfeNfce().getUrlChaveAcesso()).append("\n");
            getSb().append("").append("<COND>").append(getDanfeNfce().getChaveAcesso()).append("\n");
            if (!getDanfeNfce().isContigencia())
            {
                getSb().append("").append("<COND>").append(DeliveryAddress.IiIIiiiiiiIiiI("")).append(getDanfeNfce().getProtocoloAutorizacao()).append(" ").append(getDanfeNfce().getDataHoraAutorizacao()).append("\n");
            } else
            {
                getSb().append("").append("").append(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
                getSb().append("").append("").append(DeliveryAddress.IiIIiiiiiiIiiI(""));
            }
            if (!Util.stringNullOrEmpty(getDanfeNfce().getMensagemProtocolo()))
            {
                getSb().append("").append("").append(getDanfeNfce().getMensagemProtocolo()).append("\n");
            }
        }
    }

    public void imprimirConsumidor()
    {
        // A null consumer prints only a fixed label. Otherwise a fixed title line is printed, then
        // the consumer text.
        if (getDanfeNfce().getConsumidor() != null)
        {
            getSb().append("").append("<COND>").append("").append(ValoresCbsIPM.IiIIiiiiiiIiiI("")).append("\n");

            String info[] = getDanfeNfce().getConsumidor().split("\n");
            // When the text contains the marker, it is split at the index of the other marker. The
            // name is everything before the character just ahead of that index, and the document
            // part runs from the index with its newlines removed. That second marker must be
            // present at index 1 or later, or substring throws.
            if (getDanfeNfce().getConsumidor().contains(DeliveryAddress.IiIIiiiiiiIiiI("")))
            {
                String consumidor = getDanfeNfce().getConsumidor();

                int indexCpf = consumidor.indexOf(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
                String nome = consumidor.substring(0, indexCpf - 1);
                String cpf = consumidor.substring(indexCpf).replace("\n", "");
                getSb().append("").append("<COND>").append(nome).append("\n");
                getSb().append("").append("<COND>").append(cpf).append("\n");
            } else
            {

                // Otherwise each newline-separated part of the consumer text becomes its own
                // condensed line.
                for (int i = 0; i < info.length; i++)
                {
                    String texto = info[i];
                    getSb().append("").append("<COND>").append(texto).append("\n");
                }
            }
        } else
        {
            getSb().append("").append("<COND>").append("").append(DeliveryAddress.IiIIiiiiiiIiiI("")).append("\n");
        }
    }

    public void imprimirQrCode()
    {
        // The QR tag, a label and the QR content are appended with no trailing newline;
        // imprimirMensagensContribuinte adds one next.
        getSb().append("<QRCODE>").append(ValoresCbsIPM.IiIIiiiiiiIiiI("")).append(getDanfeNfce().getQrCode());
    }

    public void imprimirMensagensContribuinte()
    {
        getSb().append("\n");
        // Null or empty information prints only the blank line. Otherwise each ";"-separated part
        // goes through replaceTraco and is printed on its own condensed line.
        if (!Util.stringNullOrEmpty(getDanfeNfce().getInformacoesAdicionais()))
        {
            String[] msgAdicionais = getDanfeNfce().getInformacoesAdicionais().split(";");
            for (int i = 0, length = msgAdicionais.length; i < length; i++)
            {
                String a = replaceTraco(msgAdicionais[i]);
                getSb().append("<COND>").append(a).append("\n");
            }
        }
    }
    //================================================================================================
    //Utilitários

    /**
     * Retorna o cabeçalho padrão para a danf NFC-e
     */
    public static String[] getCabecalhoPadrao(Filial f, boolean isCopia)
    {
        // The lines are built joined by "\n" and split at the end, so each array element is one
        // "<COND>"-prefixed line; 256 is only the builder's starting capacity.
        StringBuilder cabecalho = new StringBuilder(256);
        cabecalho.append("<COND>").append("").append(f.getRazaoSocialCompleta()).append("\n");
        cabecalho.append("<COND>").append(DeliveryAddress.IiIIiiiiiiIiiI("")).append(f.getCnpj()).append(ValoresCbsIPM.IiIIiiiiiiIiiI("")).append(f.getInscricaoEstadual()).append("\n");
        cabecalho.append("<COND>").append(f.getEndereco()).append(DeliveryAddress.IiIIiiiiiiIiiI("")).append(f.getNumero()).append("\n");
        cabecalho.append("<COND>").append(f.getCidade()).append(ValoresCbsIPM.IiIIiiiiiiIiiI("")).append(f.getEstado()).append("\n");
        cabecalho.append("<COND>").append(DeliveryAddress.IiIIiiiiiiIiiI("")).append(f.getCep()).append(" ").append(f.getBairro()).append("\n");
        cabecalho.append("<COND>").append(ValoresCbsIPM.IiIIiiiiiiIiiI("")).append(f.getTelefone()).append("\n");
        return cabecalho.toString().split("\n");
    }

    /**
     * Retorna o cabeçalho das configurações do sistema para a danf NFC-e
     */
    public static String[] getCabecalhoConfigurado(Filial f, StringBuilder cabecalho, boolean eEscpos)
    {
        // Each match of the pattern in the template is looked up by its exact matched text among
        // the CampoCabecalho ids from getMapValores. The match is replaced with the trimmed value,
        // or with "" when no entry or a null value is found.
        Map<String, Object> valores = getMapValores(f);
        Pattern p = Pattern.compile(DeliveryAddress.IiIIiiiiiiIiiI(""));
        Matcher m = p.matcher(cabecalho);
        StringBuffer buffer = new StringBuffer();
        while (m.find())
        {
            String key = cabecalho.substring(m.start(), m.end());
            Object value = valores.get(key);
            m.appendReplacement(buffer, (value != null) ? value.toString().trim() : "");
        }
        m.appendTail(buffer);
        // String.split drops trailing empty strings, so blank lines at the end of the template do
        // not become array elements.
        String texto[] = buffer.toString().split("\n");
        // ESC/POS output gets no "<COND>" prefix; otherwise every line, even an empty one, is
        // prefixed.
        String flag = eEscpos ? "" : "<COND>";

        for (int i = 0; i < texto.length; i++)
        {
            texto[i] = flag + texto[i];
        }
        return texto;
    }

    private static Map<String, Object> getMapValores(Filial f)
    {
        // The map is sized by the CampoCabecalho count, and the Filial getters can store null
        // values, which the caller turns into "".
        Map<String, Object> map = new HashMap<>(CampoCabecalho.values().length);
        map.put(CampoCabecalho.BAIRRO.getId(), f.getBairro());
        map.put(CampoCabecalho.CEP.getId(), f.getCep());
        map.put(CampoCabecalho.CIDADE.getId(), f.getCidade());
        map.put(CampoCabecalho.CNPJ.getId(), f.getCnpj());
        map.put(CampoCabecalho.ENDERECO.getId(), f.getEndereco());
        map.put(CampoCabecalho.ESTADO.getId(), f.getEstado());
        map.put(CampoCabecalho.IE.getId(), f.getInscricaoEstadual());
        map.put(CampoCabecalho.NUMERO.getId(), f.getNumero());
        map.put(CampoCabecalho.RAZAO_SOCIAL.getId(), f.getRazaoSocialCompleta());
        map.put(CampoCabecalho.COMPLEMENTO.getId(), f.getComplemento());
        map.put(CampoCabecalho.FONE.getId(), f.getTelefone());
        return map;
    }

    private void imprimirTributosIbsCbsIs()
    {
        Map<String, BigDecimal> tributosGruposIbsCbsIs = getTributosIbsCbsIs();
        // An empty map means no tax lines and no extra Subtotal.
        if (tributosGruposIbsCbsIs.isEmpty())
        {
            return;
        }
        // This Subtotal is printed only when imprimeTotais has not already printed one for a
        // surcharge or a discount.
        if (Util.bigDecimalNullOrZero(getDanfeNfce().getAcrescimo()) && Util.bigDecimalNullOrZero(getDanfeNfce().getDesconto()))
        {
            getSb().append("<COND>").append("Subtotal").append(padr(getDanfeNfce().getValorTotal(), getTamanhoCondensado() - "Subtotal".length())).append("\n");
        }
        // The lines come in the iteration order of the map returned by getTributosIbsCbsIs, each
        // label followed by its value padded to the remaining width.
        tributosGruposIbsCbsIs.forEach((tributo, valor) ->
                getSb().append("<COND>").append(tributo)
                        .append(padr(valor, getTamanhoCondensado() - tributo.length()))
                        .append("\n"));
    }
}
