// The sidebar's close button hides the sidebar and gives its room to the page.
document.getElementById("close-sidebar").addEventListener("click", () => document.body.classList.add("sidebar-closed"));
