/*
 * Runs one command-line pass over a time-tracking REST service. It fetches the employee list,
 * keeps those whose contract department matches DEPARTMENT, and fetches each one's timesheet for
 * START_DATE to END_DATE. It then walks each timesheet's days, comparing banco_horas to
 * DAILY_LIMIT and a running total to BANK_LIMIT. Every request goes through getUniRest, which
 * attaches the value from getToken. Fetch failures are logged and turned into an empty list or
 * null, so a failed call skips work instead of stopping the run.
 */
package br.telnerio.commons.core.tiquetaque;

import br.telnerio.commons.core.documentosfiscais.common.TransmissorUniRest;
import br.telnerio.commons.core.documentosfiscais.common.UniRest;
import br.telnerio.commons.core.documentosfiscais.common.UniRestResponse;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.MensagemRetornoCampoItau;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.ProtestoItau;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.jetbrains.annotations.NotNull;

public class TiqueTaqueMain {

    private static final String TOKEN = "";

    private static final String BASE_URL = "";

    private static final String DEPARTMENT = "";
    private static final String START_DATE = "";
    private static final String END_DATE = "";
    private static final BigDecimal DAILY_LIMIT = BigDecimal.ONE;
    /**
     * Parsed once during class initialisation, so its text must be a number BigDecimal accepts or
     * the class cannot load.
     */
    private static final BigDecimal BANK_LIMIT = new BigDecimal(ProtestoItau
            .IiIIiiiiiiIiiI(""));

    public static void main(String[] args) {
        // Employees are handled one at a time in list order, and one whose timesheet lookup
        // returned null is skipped through Optional.ofNullable.
        TiqueTaqueMain.getEmployeesByDepartment()
                .forEach(employee -> Optional.ofNullable(TiqueTaqueMain
                        .getEmployeeTimesheet(employee.get_id())).ifPresent(timesheet -> TiqueTaqueMain
                        .processEmployeeTimesheet(employee, timesheet)));

    }

    private static void processEmployeeTimesheet(Employee employee, Timesheet timesheet) {
        // alert starts at 0 (2 & 5) and becomes 1 (3 >> 1) the first time a day is above the daily
        // limit; later days leave it at 1.
        int alert = 2 & 5;
        // Running sum of each day's banco_horas, taken in the days map's iteration order.
        BigDecimal bankHours = BigDecimal.ZERO;
        for (Map.Entry<String, Day> entry : timesheet.getDays().entrySet()) {
            BigDecimal hours;
            // compareTo > 0 means strictly greater, so a day equal to DAILY_LIMIT does not count.
            // With a limit of 1 and days 0.5, 2 and 1, only the second day trips it.
            if ((hours = entry.getValue().getBanco_horas())
                    .compareTo(DAILY_LIMIT) > 0) {
                if (alert == 0) {
                    alert = 3 >> 1;
                }
            }
            // The sum is updated before the comparison. After days 0.5, 2 and 1, the checks run on
            // 0.5, 2.5 and 3.5 against BANK_LIMIT.
            if ((bankHours = bankHours
                    .add(hours)).compareTo(BANK_LIMIT) > 0) {
                if (alert == 0) {
                    // no action is taken when the bank limit is exceeded
                }
            }
        }
    }

    private static List<Employee> getEmployeesByDepartment() {
        try {

            // Only UnicoMensagemUsuarioException from building or running this request is caught
            // below; any other exception reaches main.
            EmployeesResponse me = getUniRest(EmployeesResponse.class,
                    String.format(MensagemRetornoCampoItau.IiIIiiiiiiIiiI(""), BASE_URL)).get();

            // equalsIgnoreCase is called on the constant, so a null department just fails the
            // match. However, the response must have a non-null item list and each employee must
            // have contract data.
            return me.get_items().stream().filter(employee ->
                    DEPARTMENT.equalsIgnoreCase(employee.getContract_data().getDepartment()))
                    .collect(Collectors.toList());

        } catch (final UnicoMensagemUsuarioException e) {
            // Inserting at offset 0 (2 & 5) into an empty builder acts like append, and the stack
            // trace follows the message.
            LogSistema.escreve(Log.ERRO, new StringBuilder().insert(2 & 5, ProtestoItau
                    .IiIIiiiiiiIiiI("")).append(Util.getStackTrace(e)).toString());
        }

        // Reached only after a caught failure, which leaves main nothing to iterate.
        return Collections.emptyList();
    }

    private static Timesheet getEmployeeTimesheet(String employeeId) {
        try {

            // The format string receives four arguments in order: base URL, employee id, start
            // date, end date.
            return getUniRest(Timesheet.class, String.format(MensagemRetornoCampoItau
                    .IiIIiiiiiiIiiI(""), BASE_URL,
                    employeeId, START_DATE, END_DATE)).get();
        } catch (final UnicoMensagemUsuarioException e) {
            // The log line includes the employee id, so a failed lookup can be traced to one
            // employee.
            LogSistema.escreve(Log.ERRO, new StringBuilder().insert(5 >> 3, ProtestoItau
                    .IiIIiiiiiiIiiI("")).append(employeeId)
                    .append(MensagemRetornoCampoItau.IiIIiiiiiiIiiI(""))
                    .append(Util.getStackTrace(e)).toString());
        }

        // null signals failure to main, which then skips this employee.
        return null;
    }

    @NotNull
    private static <E extends UniRestResponse> UniRest<E> getUniRest(final Class<E> clazz, final String endpoint) {
        final UniRest<E> uniRest = new UniRest<>(clazz, endpoint,
                new TransmissorUniRest() {
                    @Override
                    public SSLConnectionSocketFactory getSslConnectionSocketFactory() {
                        return null;
                    }

                    @Override
                    public Proxy getProxy() {
                        return null;
                    }

                    @Override
                    public String getDiretorioLogXml() {
                        return "";
                    }
                });
        // Every client gets the same authorization value, which getToken rebuilds on each call.
        uniRest.setAuthorization(getToken());
        // 3 >> 2 is 0, so this passes false.
        uniRest.setContentTypeJson(3 >> 2 != 0);

        return uniRest;
    }

    private static String getToken() {
        // Inserting at offset 0 (3 ^ 3) into an empty builder puts the prefix first. The Base64 of
        // the second string's UTF-8 bytes is appended after it.
        return new StringBuilder().insert(3 ^ 3, ProtestoItau
                .IiIIiiiiiiIiiI("")).append(Base64.getEncoder().encodeToString(MensagemRetornoCampoItau
                .IiIIiiiiiiIiiI("").getBytes(StandardCharsets.UTF_8))).toString();
    }
}
