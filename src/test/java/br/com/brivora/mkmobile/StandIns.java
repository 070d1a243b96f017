package br.com.brivora.mkmobile;

import br.com.brivora.mkmobile.util.Preferences;
import stubs.companyserver.CompanyServer;
import stubs.licenseserver.LicenseServer;

/**
 * The two servers' stand-ins from stubs/, started by the tests themselves: a fresh company server
 * (its store loaded anew from stubs/company-server/data.json) on a free port, with the app's
 * ip/porta settings pointed at it, and the licence server once on the port of the code's fixed
 * address (443), which the JVM settings of surefire map to this machine.
 */
public final class StandIns {

    private static CompanyServer company;
    private static LicenseServer license;

    public static CompanyServer company() throws Exception {
        if (company != null) company.stop();
        company = CompanyServer.start(0);
        Preferences.saveServerAddress("127.0.0.1", String.valueOf(company.port()));
        return company;
    }

    public static void stopCompany() {
        if (company != null) company.stop();
        company = null;
    }

    public static void license() throws Exception {
        if (license == null) license = LicenseServer.start(LicenseServer.DEFAULT_PORT);
    }
}
