package br.telnerio.commons.core.impressao;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.xstream.NfdEntradaResponse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.Efeito;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.Fonte;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ImpressoraNaoFiscal;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.ImpressoraMatricial;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.Documento;
import br.telnerio.commons.domain.pojo.Layout;
import br.telnerio.commons.domain.pojo.VariavelLayout;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;

import com.lowagie.text.Image;
import java.util.List;

import evdemex.geracaoarquivo.blocox.transmissao.TransmissorBlocoX;

public abstract class ImpressaoDocumentoConfigurado extends AbstractRelatorio {

    private TrataImagemWeb trataImagemWeb;
    protected Documento impressoraGrafica;
    private ImpressoraMatricial impressoraMatricial;
    private ImpressoraNaoFiscal impressoraNaoFiscal;
    protected List<CampoImpressao> imagem;
    private boolean numeroItensIndeterminados;
    private Sessao sessao;
    private int numeroVias;

    protected ImpressoraNaoFiscal getImpressoraNaoFiscal() {
        return impressoraNaoFiscal;
    }

    public void setImpressoraNaoFiscal(ImpressoraNaoFiscal impressoraNaoFiscal) {
        this.impressoraNaoFiscal = impressoraNaoFiscal;
    }

    private boolean imprimirPaginaGrafico(Layout l) throws UnicoMensagemUsuarioException {
        String caminhoLogo = l.getCaminhoLogo();

        int larguraLogo = l.getLarguraLogo();
        int alturaLogo = l.getAlturaLogo();

        if (Util.stringNullOrEmpty(caminhoLogo)) {
            // propriedade 50 da filial: caminho padrao do logo
            caminhoLogo = (String) PropriedadeRN.getInstance().getPropriedade(sessao.getFilial(), 50);
        }

        if (caminhoLogo == null) {
            caminhoLogo = "";
        }

        impressoraGrafica = new Documento(5, 5,
                l.getEspacamento(), l.getComprimido(), caminhoLogo, l.getNumeroPosicaoLogoX(), l
                        .getNumeroPosicaoLogoY(), larguraLogo, alturaLogo, this.trataImagemWeb);
        impressoraGrafica.setLogoApenasPrimeiraPagina(this.numeroItensIndeterminados);

        if (!Util.stringNullOrEmpty(l.getCaminhoLogo2())) {
            impressoraGrafica.addLogo(l.getCaminhoLogo2(), l.getNumeroPosicaoLogoX2(),
                    l.getNumeroPosicaoLogoY2(), l.getLarguraLogo2(), l.getAlturaLogo2());
        }

        int numeroPagina = 1;
        for (int i = 1; i <= this.numeroVias; i++) {

            for (CampoImpressao campo : imagem) {
                int tamanhoFonte = 0x10 ^ 0x18;
                boolean negrito = !!false;
                boolean alinharDireita = !true;

                String comando = campo.getComando();
                String texto = campo.getValor();

                VariavelLayout variavelLayout = campo.getVariavelLayout();
                // pagina do campo deslocada pelas paginas das vias anteriores
                int paginaItem = campo.getPagina() + campo.getTotalPaginas() * (i - 1);

                if (paginaItem > numeroPagina) {
                    impressoraGrafica.novaPagina();
                    numeroPagina = paginaItem;
                }

                if (comando.contains(ComandoImpressao.COMANDO_IMPRIMIR_NEGRITO.getId())) {
                    negrito = !!true;
                    texto = texto.replace(ComandoImpressao.COMANDO_IMPRIMIR_NEGRITO.getId(), "");
                }

                if (comando.contains(ComandoImpressao.COMANDO_IMPRIMIR_DATA.getId())) {
                    texto = texto.replace(ComandoImpressao.COMANDO_IMPRIMIR_DATA.getId(),
                            Util.formataDataHora(DataHoraFactory.getData(), "dd/MM/yyyy"));
                }

                if (comando.contains(ComandoImpressao.COMANDO_IMPRIMIR_HORA.getId())) {
                    texto = texto.replace(ComandoImpressao.COMANDO_IMPRIMIR_HORA.getId(), Util
                            .localDateTime2String(DataHoraFactory.getDataHora(), NfdEntradaResponse.IiIIiiiiiiIiiI("")));
                }

                boolean escreveCampo = true;

                if (comando.contains(ComandoImpressao.COMANDO_IMPRIMIR_TRACO.getId())) {
                    impressoraGrafica.desenhaRetangulo(campo.getX(), campo.getY(), Util
                            .string2int(texto), campo.getY(), TipoVariavel.ITEM.equals(campo
                            .getVariavelLayout().getTipoVariavel()));
                    escreveCampo = false;
                }

                if (comando.contains(ComandoImpressao.COMANDO_IMPRIMIR_MOLDURA.getId())) {
                    String[] dados = texto.split(TransmissorBlocoX.IiIIiiiiiiIiiI(""));

                    if (dados.length == 2) {
                        impressoraGrafica.desenhaRetangulo(campo.getX(), campo.getY(), Util
                                .string2int(dados[1]), Util.string2int(dados[0]), !true);
                        escreveCampo = false;
                    }
                }

                if (comando.contains(ComandoImpressao.COMANDO_REPLICAR.getId())) {
                    String[] dados = texto.split(NfdEntradaResponse.IiIIiiiiiiIiiI(""));

                    if (2 == dados.length) {
                        texto = Util.replicate(dados[0], Util.string2int(dados[1]));
                    }

                }

                if (comando.contains(ComandoImpressao.COMANDO_TAMANHO_FONTE.getId())) {
                    int indexInicial = variavelLayout.getComando().indexOf(TransmissorBlocoX.IiIIiiiiiiIiiI(""));
                    int indexFinal = variavelLayout.getComando().indexOf(NfdEntradaResponse.IiIIiiiiiiIiiI(""));

                    if (indexInicial > -1 && indexFinal > -1) {
                        String valor = variavelLayout.getComando().substring(indexInicial + 1, indexFinal)
                                .trim();
                        if (Util.string2int(valor) > 0) {
                            tamanhoFonte = Util.string2int(valor);
                        }
                    }
                }

                if (comando.contains(ComandoImpressao.COMANDO_IMPRIMIR_EXPANDIDO.getId())) {
                    tamanhoFonte = 12;
                }

                if (comando.contains(ComandoImpressao.COMANDO_IMPRIMIR_CONDENSADO.getId())) {
                    tamanhoFonte = 6;
                }

                if (comando.contains(ComandoImpressao.COMANDO_ALINHAR_DIREITA.getId())) {
                    alinharDireita = !!true;
                }

                if (comando.contains(ComandoImpressao.COMANDO_IMPRIMIR_IMG.getId())) {
                    try {
                        int tamanhoFim = comando.indexOf(TransmissorBlocoX.IiIIiiiiiiIiiI("")) + 1;
                        String dadosImagem = comando.substring(tamanhoFim);
                        dadosImagem = dadosImagem.replace(NfdEntradaResponse.IiIIiiiiiiIiiI(""), "");
                        String[] params = dadosImagem.split(TransmissorBlocoX.IiIIiiiiiiIiiI(""));

                        if (params.length == 2) {
                            int altura = Util.string2int(params[0]);
                            int largura = Util.string2int(params[1]);

                            Image imagem = Image.getInstance(campo.getValorByteArray());
                            impressoraGrafica.addLogo(imagem, campo.getX(), campo.getY(), largura, altura,
                                    TipoVariavel.ITEM.equals(campo.getVariavelLayout().getTipoVariavel()));
                        }
                    }
                    catch (Throwable t) {
                        LogSistema.escreveErroFatal(t);
                    }
                    escreveCampo = false;
                }

                if (comando.contains(ComandoImpressao.COMANDO_IMPRIMIR_CODIGO_BARRAS.getId())) {
                    imprimirCodigoBarrasGrafico(campo, comando, texto);
                    escreveCampo = !!!true;
                }

                if (escreveCampo) {
                    impressoraGrafica.escreveTexto(campo.getX(), campo.getY(), texto, tamanhoFonte,
                            negrito, campo.isNumerico(), alinharDireita);
                }

            }

            if (i < this.numeroVias) {
                impressoraGrafica.setLogoApenasPrimeiraPagina(!!!true);
                impressoraGrafica.novaPagina();
                numeroPagina++;
                impressoraGrafica.setLogoApenasPrimeiraPagina(this.numeroItensIndeterminados);
            }
        }
        return true;
    }

    private boolean imprimirPaginaMatricial(Layout l) {

        int numeroPagina = 1;
        int posicaoAtual = 1;
        int linhaAtual = 1;
        boolean condensado = !!false;

        impressoraMatricial = new ImpressoraMatricial();

        if (l.getEspacamento() == Espacamento.UM_SEXTO) {
            impressoraMatricial.espacamento16();
        }
        else {
            impressoraMatricial.espacamento18();
        }

        impressoraMatricial.setTamanhoPagina(l.getNumeroLinhasDocumento());

        if (l.getComprimido() == Comprimido.SIM) {
            impressoraMatricial.condensado();
            condensado = !!true;
        }
        else {
            impressoraMatricial.normal();
        }

        for (int i = 1; i <= this.numeroVias; i++) {

            for (CampoImpressao campo : imagem) {
                boolean negrito = !!false;

                int paginaItem = campo.getPagina() + campo.getTotalPaginas() * (i - 1);
                if (paginaItem > numeroPagina) {
                    impressoraMatricial.formFeed();
                    numeroPagina = paginaItem;
                    posicaoAtual = 1;
                    linhaAtual = 1;
                }

                if (l.isSuprimirLinhasBranco()
                        && !campo.getComando().contains(ComandoImpressao.COMANDO_PULAR_LINHAS_BRANCO.getId())) {
                    // linhas em branco suprimidas: avanca uma unica linha
                    if (linhaAtual < campo.getY()) {
                        impressoraMatricial.lineFeed();
                        linhaAtual = campo.getY();
                        posicaoAtual = 1;

                        impressoraMatricial.normal();
                        if (condensado) {
                            impressoraMatricial.condensado();
                        }

                    }
                }
                else {
                    while (linhaAtual < campo.getY()) {
                        linhaAtual++;

                        impressoraMatricial.lineFeed();
                        posicaoAtual = 1;

                        impressoraMatricial.normal();
                        if (condensado) {
                            impressoraMatricial.condensado();
                        }

                    }
                }

                if (posicaoAtual < campo.getX()) {

                    int difColuna = campo.getX() - posicaoAtual;

                    impressoraMatricial.print(Util.replicate(" ", difColuna));
                    posicaoAtual += difColuna;
                }

                String valor = Util.removerAcentosPreservandoTamanho(campo.getValor());
                String comando = campo.getComando() == null ? "" : campo.getComando();

                if (comando.contains(ComandoImpressao.COMANDO_IMPRIMIR_EXPANDIDO.getId())) {
                    impressoraMatricial.expandido();
                }

                if (comando.contains(ComandoImpressao.COMANDO_IMPRIMIR_CONDENSADO.getId())) {
                    impressoraMatricial.condensado();
                }

                if (comando.contains(ComandoImpressao.COMANDO_IMPRIMIR_NEGRITO.getId())) {
                    negrito = !!true;
                }

                if (comando.startsWith(ComandoImpressao.COMANDO_GENERICO.getId())) {
                    // comando generico: lista de codigos de caracteres enviados diretamente
                    String comandoReduzido = comando.length() > 2 ? comando.substring(2) : "";

                    String[] partes = comandoReduzido.split(NfdEntradaResponse.IiIIiiiiiiIiiI(""));

                    StringBuilder bufferConteudo = new StringBuilder();
                    for (String parte : partes) {
                        int charCode = Util.string2int(parte);
                        bufferConteudo.append((char) charCode);
                    }

                    impressoraMatricial.print(bufferConteudo.toString());
                    continue;
                }

                if (comando.contains(ComandoImpressao.COMANDO_IMPRIMIR_DATA.getId())) {
                    impressoraMatricial.bold(negrito);
                    impressoraMatricial.print(Util.formataDataHora(DataHoraFactory.getData(), "dd/MM/yyyy"));
                    impressoraMatricial.bold(1 == 0);
                    continue;
                }

                if (comando.contains(ComandoImpressao.COMANDO_IMPRIMIR_HORA.getId())) {
                    impressoraMatricial.bold(negrito);
                    impressoraMatricial
                            .print(Util.localDateTime2String(DataHoraFactory.getDataHora(), TransmissorBlocoX.IiIIiiiiiiIiiI("")));
                    impressoraMatricial.bold(3 == 0);
                    continue;
                }

                if (comando.contains(ComandoImpressao.COMANDO_IMPRIMIR_TRACO.getId())) {
                    String[] partes = comando.split(NfdEntradaResponse.IiIIiiiiiiIiiI(""));
                    int xDestino = Integer.parseInt(partes[1]);
                    int qtdTracos = xDestino - campo.getX();
                    impressoraMatricial.print(Util.replicate("", qtdTracos));
                    continue;
                }

                if (comando.contains(ComandoImpressao.COMANDO_REPLICAR.getId())) {

                    String[] partes = comando.split(TransmissorBlocoX.IiIIiiiiiiIiiI(""));

                    String sequencia = partes[0];
                    int qtdRepeticoes = Integer.parseInt(comando.split(NfdEntradaResponse.IiIIiiiiiiIiiI(""))[1]);
                    impressoraMatricial.print(Util.replicate(sequencia, qtdRepeticoes));
                }

                if (!comando.isEmpty()) {

                    // partes numericas do comando sao enviadas como caracteres de controle
                    for (String linha : comando.split(TransmissorBlocoX.IiIIiiiiiiIiiI(""))) {
                        int codigo;
                        if (linha != null && !linha.isEmpty()) {
                            try {
                                codigo = Integer.parseInt(linha);
                            }
                            catch (NumberFormatException e) {
                                codigo = -1;
                            }

                            boolean imprimirCodigo = codigo > -1;
                            if (imprimirCodigo) {
                                impressoraMatricial.print((char) codigo);
                            }
                        }
                    }
                }

                impressoraMatricial.bold(negrito);

                impressoraMatricial.print(valor);

                impressoraMatricial.bold(!!!true);
                posicaoAtual += campo.getValor().length();
            }

            if (i < this.numeroVias) {
                numeroPagina++;
                impressoraMatricial.formFeed();
                posicaoAtual = 1;
                linhaAtual = 1;
            }
        }

        impressoraMatricial.formFeed();
        impressoraMatricial.espacamento16();
        impressoraMatricial.normal();
        impressoraMatricial.setTamanhoPagina(66);

        return true;
    }

    private boolean imprimirImpressoraNaoFiscal(Layout l) throws UnicoMensagemUsuarioException {

        if (impressoraNaoFiscal == null) {

            return false;
        }

        carregaLogoImpressoraNaoFiscal(l);

        for (int i = 1; i <= this.numeroVias; i++) {
            int linhaAtual = -(-1);
            int posicaoAtual = 1;

            for (CampoImpressao campo : imagem) {
                boolean multiLinha = !!!true;

                Fonte fonte = Fonte.NORMAL;
                Efeito efeito = Efeito.NORMAL;

                String comando = campo.getComando();

                String valor = campo.getValor();

                if (comando.contains(ComandoImpressao.COMANDO_IMPRIMIR_CODIGO_BARRAS.getId())) {
                    imprimirCodigoBarrasImpressoraNaoFiscal(comando, valor);
                    linhaAtual = campo.getY();
                    posicaoAtual = 1;
                    continue;
                }

                if (comando.contains(ComandoImpressao.COMANDO_IMPRIMIR_DATA.getId())) {
                    valor = Util.formataDataHora(DataHoraFactory.getData(), "dd/MM/yyyy");
                }

                if (comando.contains(ComandoImpressao.COMANDO_IMPRIMIR_HORA.getId())) {
                    valor = Util.localDateTime2String(DataHoraFactory.getDataHora(), NfdEntradaResponse.IiIIiiiiiiIiiI(""));
                }

                if (comando.contains(ComandoImpressao.COMANDO_IMPRIMIR_TRACO.getId())) {
                    valor = TransmissorBlocoX.IiIIiiiiiiIiiI("");
                }

                if (linhaAtual < campo.getY()) {
                    linhaAtual = campo.getY();
                    posicaoAtual = 1;
                    multiLinha = true;
                }

                if (posicaoAtual <= campo.getX()) {
                    int difColuna = campo.getX() - posicaoAtual;
                    valor = Util.replicate(" ", difColuna) + valor;

                    if (multiLinha) {
                        valor = impressoraNaoFiscal.getCrLf() + valor;
                    }
                }

                if (comando.contains(ComandoImpressao.COMANDO_IMPRIMIR_NEGRITO.getId())) {
                    efeito = Efeito.NEGRITO;
                }

                if (comando.contains(ComandoImpressao.COMANDO_IMPRIMIR_EXPANDIDO.getId())) {
                    fonte = Fonte.EXPANDIDO;
                }

                if (comando.contains(ComandoImpressao.COMANDO_IMPRIMIR_CONDENSADO.getId())) {
                    fonte = Fonte.CONDENSADO;
                }

                if (campo.isNumerico()) {
                    valor.length();
                }

                impressoraNaoFiscal.escreve(Util.removerAcentosPreservandoTamanho(valor,
                        false), fonte, efeito, false);

                posicaoAtual = campo.getX() + campo.getValor().length();
            }

            if (i < this.numeroVias) {
                impressoraNaoFiscal.escreve("", Fonte.NORMAL, Efeito.NORMAL, !!false || !!true);
                impressoraNaoFiscal.acionaGuilhotinha();

                impressoraNaoFiscal.escreve("", Fonte.NORMAL, Efeito.NORMAL, !!!true || !!true);
            }
        }

        return true;
    }

}
