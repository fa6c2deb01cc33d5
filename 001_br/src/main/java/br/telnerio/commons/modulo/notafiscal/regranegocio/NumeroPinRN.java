/*
 * Builds a PIN batch XML for a set of invoice access keys, writes it to a file in the application
 * directory and returns the file path. getPin takes the next number from the DAO and records it as
 * used. It then fills the header with destination, carrier and origin data and adds one entry per
 * access key. gerarXml serializes the batch with XStream and passes the text to salvarPinNoDisco.
 * State is kept only in the number table and in the written file.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.notafiscal.NumeroPin;
import br.telnerio.commons.domain.pojo.pin.ChaveNotaPin;
import br.telnerio.commons.domain.pojo.pin.LotePinXml;
import br.telnerio.commons.domain.regranegocio.NumeroPinCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.notafiscal.dao.NumeroPinDAO;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.download.DetalhePromocao;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.List;

import evlarix.helper.PedidoUtil;

@SuppressFBWarnings(value = "DM_DEFAULT_ENCODING", justification = "Mantido por compatibilidade")
public class NumeroPinRN extends NumeroPinCommonRN {

    public NumeroPinRN() {
        super(new NumeroPinDAO());
    }

    public static NumeroPinRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(NumeroPinRN.class);
    }

    @Override
    public NumeroPinDAO getDao() {
        return (NumeroPinDAO) super.getDao();
    }

    /**
     * destinatarioEnt and its address must be present. transportadoraEnt may be null, which leaves
     * the carrier CNPJ empty.
     */
    public String getPin(List<String> chaves, Sessao sessao, boolean txZero, Entidade destinatarioEnt, Entidade transportadoraEnt) throws UnicoMensagemUsuarioException {
        //Dados Iniciais do PIN
        LotePinXml lote = new LotePinXml();
        lote.setNumero(getDao().proximoPin());
        // The number is recorded before any XML is built, so it stays consumed even if a later
        // step throws.
        gravarNumero(sessao, lote.getNumero());
        lote.setDataEmissao(Util.formataDataHora(DataHoraFactory.getData(), DetalhePromocao.IiIIiiiiiiIiiI("")));
        lote.setVersao(PedidoUtil.IiIIiiiiiiIiiI(""));
        lote.setXmlns(DetalhePromocao.IiIIiiiiiiIiiI(""));
        lote.setXmlXsi("");
        lote.setXsiSchema(PedidoUtil.IiIIiiiiiiIiiI(""));

        // Dados do Destinatario da NF
        Estado estado;
        String ufDestino = "";

        // If no state is found for the destination address, ufDestino stays an empty string.
        if ((estado = EstadoRN.getInstance().buscarPorId(destinatarioEnt.getEndereco().getIdEstado())) != null) {
            ufDestino = estado.getCodigo();
        }


        // Se tiver transportadora
        String cnpjTransportadora = "";
        if (transportadoraEnt != null) {
            cnpjTransportadora = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(transportadoraEnt.getCnpjCpf());
        }
        lote.setCnpjDest(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(destinatarioEnt.getCnpjCpf()));
        lote.setCnpjTransp(cnpjTransportadora);
        lote.setInscSuf(Util.apenasNumeros(destinatarioEnt.getInscricaoSuframa()));
        lote.setUfDestino(ufDestino);
        // The origin state comes from the head office of the session's current branch, not from
        // the branch itself.
        lote.setUfOrigem(FilialRN.getInstance().getMatrizDaFilialAtual(sessao).getEstado());
        //XML
        lote.setQtNfes(chaves.size());


        ChaveNotaPin chaveNotaPin;

        // The add in the loop update runs after each body, so each entry is appended only once its
        // key and txZero flag are set. Every entry gets the same txZero value.
        for (Iterator iterator = chaves.iterator(); iterator.hasNext(); lote.add(chaveNotaPin)) {
            String chave = (String) iterator.next();
            chaveNotaPin = new ChaveNotaPin();
            chaveNotaPin.setChave(chave);
            chaveNotaPin.setTxZero(txZero);
        }

        return gerarXml(lote, lote.getNumero());
    }

    //Salva o pinXml no disco
    private String salvarPinNoDisco(String pinXml, String ano, int numero) throws UnicoMensagemUsuarioException {
        String nomeCompleto = Util.getDiretorioAplicacao() + DetalhePromocao.IiIIiiiiiiIiiI("") + Util.zeroEsquerda(numero, 4) + ano;
        File file = new File(nomeCompleto);
        PrintWriter writer;
        try {
            // A PrintWriter built on a File uses the platform default encoding, which is the case
            // the class-level annotation suppresses.
            writer = new PrintWriter(file);
            writer.println(pinXml);
            writer.flush();
        } catch (FileNotFoundException e) {
            // A file that cannot be created or opened is turned into a user message that carries
            // the full path.
            throw new UnicoMensagemUsuarioException(PedidoUtil.IiIIiiiiiiIiiI(""), DetalhePromocao.IiIIiiiiiiIiiI("") + nomeCompleto + PedidoUtil.IiIIiiiiiiIiiI(""), e);
        }
        writer.close();

        return nomeCompleto;
    }

    private String gerarXml(LotePinXml lote, int numero) throws UnicoMensagemUsuarioException {
        // The first match of a fixed pattern is removed from the serialized text before it is
        // saved.
        return salvarPinNoDisco(
                XStreamUtil.toXml(lote, false, LotePinXml.class).replaceFirst(DetalhePromocao.IiIIiiiiiiIiiI(""), ""),
                DataHoraFactory.getData().getYear() + PedidoUtil.IiIIiiiiiiIiiI(""),
                numero
        );
    }

    /**
     * Persists the number through the inherited incluir, with only the number field set.
     */
    private void gravarNumero(Sessao sessao, int numero) throws UnicoMensagemUsuarioException {
        NumeroPin numPin = new NumeroPin();
        numPin.setNumero(numero);
        incluir(numPin, sessao);
    }
}
