/*
 * Business rules for ContribuicaoPrevidenciaria records, backed by their DAO, with grid, prompt
 * and combo views plus a text-file import. atualizaTabela reads the whole stream into one string
 * with inputStreamToString, splits it into lines, skips the first line, and cuts each remaining
 * line into six fields with buscaCampos. Each line is matched by codigo: new codes are inserted,
 * and existing ones are updated unless the incoming start date is earlier than the stored one.
 */
package br.telnerio.commons.sped.regranegocio;

import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.prompt.PromptControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.sped.ContribuicaoPrevidenciaria;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.MetaDataPedidoEcommerceWooCommerce;
import br.telnerio.commons.sped.dao.ContribuicaoPrevidenciariaDAO;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import evdemex.servidor.PortaPadraoPdv;

public class ContribuicaoPrevidenciariaRN extends AbstractRegraNegocio<ContribuicaoPrevidenciaria, ContribuicaoPrevidenciariaDAO> {

    public ContribuicaoPrevidenciariaRN() {
        super(new ContribuicaoPrevidenciariaDAO());
    }

    public static ContribuicaoPrevidenciariaRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ContribuicaoPrevidenciariaRN.class);
    }

    @Override
    public GridControler<ContribuicaoPrevidenciariaRN> getGrid(Sessao sessao) {
        List<ColunaSQL> cols = new ArrayList<>();

        cols.add(new ColunaSQL("",                                                           MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),            0, false));
        cols.add(new ColunaSQL("",                                                           PortaPadraoPdv.IiIIiiiiiiIiiI(""),   50, true));
        cols.add(new ColunaSQL(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),                           PortaPadraoPdv.IiIIiiiiiiIiiI(""),   100, true));

        return new GridControler<>(sessao, this, cols);
    }

    /*
     * Funcao que podera realizar a pesquisa na tabela ja pre-populada
     * */

    public PromptControler<ContribuicaoPrevidenciaria, ContribuicaoPrevidenciariaRN> getPrompt(Sessao sessao) {
        // Builds the prompt on top of getGrid and adds two more columns, so it depends on the
        // grid's layout.
        GridControler grid = getGrid(sessao);
        return new PromptControler(grid, new ColunaSQL(""),
                new ColunaSQL[]{new ColunaSQL(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")),
                new ColunaSQL(PortaPadraoPdv.IiIIiiiiiiIiiI("")), });

    }

    @Override
    public UnicoComboboxControler getCombo(Sessao sessao) {
        // The combo's query comes unchanged from the DAO's getSelectCombo.
        USelect sql = getDao().getSelectCombo();
        return new UnicoComboboxControler(sql);
    }

    /*
     * Inicialmente é necessario converter o arquivo TEXTO em uma unica string,
     * logo depois faz-se o split para separar as linhas do texto
     * */

    public void atualizaTabela(InputStream inputStreamArquivo, Sessao sessao) throws UnicoMensagemUsuarioException {
        String arquivoString;
        // inputStreamToString returns a string or throws, so this branch runs whenever no
        // exception occurs. An empty stream gives an empty string, whose split yields a single
        // empty element, so the loop below never runs.
        if ((arquivoString = inputStreamToString(inputStreamArquivo)) != null) {
            String[] linhasArquivo;
            String codigo, tmp, ncm, descricao;
            LocalDate dataInicial, dataFinal;
            BigDecimal aliquota;

            linhasArquivo = arquivoString.split(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
            String[] campos;
            ContribuicaoPrevidenciaria contribuicaoPrevidenciaria;

            // Starting at 1 means the first line is never imported; a file with only one line
            // imports nothing.
            for (int i = 1; i < linhasArquivo.length; i++) {
                // Field order used below: 0 codigo, 1 descricao, 2 start date, 3 end date, 4 ncm,
                // 5 aliquota. Only codigo is trimmed, and every line after the first needs a first
                // token because trim is called on it directly.
                campos = buscaCampos(6, linhasArquivo[i]);
                codigo = campos[0].trim();
                ncm = campos[4];
                descricao = campos[1];

                // Dates are parsed only when the field is non-empty per Util.stringNullOrEmpty;
                // otherwise they stay null, and that null later replaces any stored date.
                dataInicial = null;
                if (!Util.stringNullOrEmpty(tmp = campos[2]))
                    dataInicial = DataHoraFactory.string2LocalDate(tmp, PortaPadraoPdv.IiIIiiiiiiIiiI(""));
                dataFinal = null;
                if (!Util.stringNullOrEmpty(tmp = campos[3]))
                    dataFinal = DataHoraFactory.string2LocalDate(tmp, MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));

                // A missing aliquota is stored as zero, not null.
                aliquota = BigDecimal.ZERO;
                if (!Util.stringNullOrEmpty(tmp = campos[5]))
                    aliquota = Util.string2BigDecimal(tmp);

                contribuicaoPrevidenciaria = buscarPorCodigo(codigo);

                if (contribuicaoPrevidenciaria == null) {
                    /*
                     * Caso seja um novo, cria-se um novo item
                     * */

                    contribuicaoPrevidenciaria = new ContribuicaoPrevidenciaria();
                    contribuicaoPrevidenciaria.setCodigo(codigo);
                } else {
                    /*
                     * Compara-se a data atual com a data registrada, a data que tiver maior tera prioridade
                     * */

                    if (dataInicial != null && contribuicaoPrevidenciaria.getDataInicial() != null) {
                        if (dataInicial.compareTo(contribuicaoPrevidenciaria.getDataInicial()) < 0) {
                            continue;
                        }
                    }
                }

                // All five fields are overwritten together, including null dates that come from
                // blank fields.
                contribuicaoPrevidenciaria.setDataInicial(dataInicial);
                contribuicaoPrevidenciaria.setDataFinal(dataFinal);
                contribuicaoPrevidenciaria.setAliquota(aliquota);
                contribuicaoPrevidenciaria.setDescricao(descricao);
                contribuicaoPrevidenciaria.setNcm(ncm);

                // New objects have a null id and are inserted, while found ones are updated; codes
                // absent from the file are never removed.
                if (contribuicaoPrevidenciaria.getId() == null) {
                    incluir(contribuicaoPrevidenciaria, sessao);
                } else {
                    alterar(contribuicaoPrevidenciaria, sessao);
                }
            }
        }
    }

    /*
     * Para cada linha do arquivo, é realizado o split separando os atributos presentes na linha,
     * todos os atributos são populados em um array de string e devolvido para a função chamadora
     * */

    public String[] buscaCampos(int campos, String linha) { 
        // The array size is fixed by the campos argument, and Scanner tokens fill it in order.
        // Positions with no token stay null, and a line with more tokens than campos makes the
        // index run past the array and throw ArrayIndexOutOfBoundsException.
        String[] arrayString = new String[campos];
        Scanner s = new Scanner(linha);
        s.useDelimiter(PortaPadraoPdv.IiIIiiiiiiIiiI(""));
        int cont = 0;
        while (s.hasNext()) {
            arrayString[cont++] = s.next();
        }
        // Closing this Scanner closes only its String source.
        s.close();
        return arrayString;
    }

    /*
     * Conversor de InputStream em string
     * */

    public String inputStreamToString(InputStream inputStream) {
        StringBuilder string = new StringBuilder();
        try {
            // readLine drops both \n and \r\n terminators, and each line is re-joined with \n, so
            // the returned text uses one line ending and the last line always ends with \n.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
            String linha;

            while ((linha = bufferedReader.readLine()) != null)
                string.append(linha + "\n");

            // The caller's stream is closed here, so it cannot be reused. An IOException,
            // including one from an unknown charset name, skips this close and is rethrown as the
            // unchecked UnicoException.
            inputStream.close();
        } catch (IOException e) {
            throw new UnicoException(PortaPadraoPdv.IiIIiiiiiiIiiI(""), e);
        }

        return string.toString();
    }
}
